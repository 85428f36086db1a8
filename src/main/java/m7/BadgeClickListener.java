package m7;

import android.view.View;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.R;

import p7.NotificationFragment;

/**
 * The home's badge: shows the notifications list in the home's fragment holder, on the back stack.
 */
public class BadgeClickListener implements View.OnClickListener {

    public final ActivityHome home;

    public BadgeClickListener(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, new NotificationFragment(), "NOTIFICATIONS")
                .addToBackStack("NOTIFICATIONS")
                .commit();
    }
}
