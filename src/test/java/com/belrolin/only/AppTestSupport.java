package com.belrolin.only;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.Activity.ActivitySection;

import java.time.Duration;

import l7.QueryBuilder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import q7.NotificationQuery;

/** What the tests share: the app as Robolectric starts it, and the steps a user takes. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The active network as the app asks for it (Wi-Fi, INTERNET, VALIDATED), or with no capability. */
    public static void online(boolean connected) {
        ConnectivityManager manager = app().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // The device clock runs long before a first tap; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    public static ActivitySection openSections() {
        ActivitySection sections = Robolectric.buildActivity(ActivitySection.class).setup().get();
        idle();
        return sections;
    }

    /** Taps a row of the section list and starts the home with the intent the list sent. */
    public static ActivityHome openHome(int position) {
        ActivitySection sections = openSections();
        RecyclerView list = sections.sectionList;
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class,
                shadowOf(sections).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    public static NotificationQuery record(String title, String read) {
        NotificationQuery record = new NotificationQuery();
        record.title = title;
        record.message = "body";
        record.read = read;
        return record;
    }

    public static int unread() {
        NotificationQuery query = new NotificationQuery();
        query.read = "0";
        return count(query);
    }

    public static int count(NotificationQuery query) {
        try (Cursor cursor = Controller.appData.getReadableDatabase().rawQuery(QueryBuilder.buildSelect(query), null)) {
            return cursor.getCount();
        }
    }
}
