package utils;

import com.belrolin.only.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Tracks the app open ad while it shows; once it is gone the used ad is dropped and the next one
 * requested.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isAdShowing = false;
        manager.appOpenAd = null;
        manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }
}
