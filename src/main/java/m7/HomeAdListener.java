package m7;

import android.view.View;

import com.belrolin.only.Activity.ActivityHome;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The home's banner: once it is loaded the container shows without the loading indicator; when it
 * fails the container hides.
 */
public class HomeAdListener extends AdListener {

    public final ActivityHome home;

    public HomeAdListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onAdLoaded() {
        home.adsContainer.setVisibility(View.VISIBLE);
        home.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        home.adsContainer.setVisibility(View.GONE);
    }
}
