/*
 * Tests that a push message is stored, posted and routed correctly, running the app's code under
 * Robolectric. push turns key/value pairs into a c2dm RECEIVE intent and passes it to
 * MyFirebaseMessagingService. The first test then checks the unread count, the system notification
 * and the extras its tap intent carries. started replays that kind of tap intent into
 * ActivityHome, either at creation or through newIntent, and reduces whatever activity it starts
 * to one line of text. The second test compares those lines for each action, then registers an
 * https browser to check the web fallbacks.
 */
package com.belrolin.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.belrolin.only.Activity.ActivityHome;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends AppTestSupport {

    /** Delivers a push as the platform does: a c2dm RECEIVE intent whose extras are the data. */
    private static void push(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The arguments are read as alternating key and value, so push("title", "Hello") adds one
        // extra. An odd count throws at data[i + 1], and no arguments gives an intent with no
        // extras.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // The intent goes in through handleIntent, the entry point the platform delivers to.
        // idle() follows so the asserts see any work posted while the intent was handled.
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(intent);
        idle();
    }

    private static List<Notification> posted() {
        // This returns every notification posted during the test, so sizes add up across pushes
        // instead of counting only the latest one.
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aPushIsStoredUnreadAndPostedAndAnOpenHomeCountsIt() {
        // The home is opened before the push, so its badge has to update while it is already
        // showing.
        ActivityHome home = openHome(0);
        push("title", "Hello", "body", "New chapter", "download", "com.example.app", "action", "download");
        assertEquals(1, unread());
        assertEquals("Hello", Controller.appData.getNotifications().get(0).title);
        assertEquals(1, posted().size());
        // getSavedIntent unwraps the PendingIntent, which lets the test check where a tap leads
        // without firing it.
        Intent tap = shadowOf(posted().get(0).contentIntent).getSavedIntent();
        assertEquals(ActivityHome.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.example.app", tap.getStringExtra("package"));
        assertEquals("download", tap.getStringExtra("action"));
        assertEquals("Y", tap.getStringExtra("fcm_notification"));
        assertEquals("1", home.badgeView.getText());

        // A push with no data must be neither stored nor posted: both counts stay at 1.
        push();
        assertEquals(1, unread());
        assertEquals(1, posted().size());
        // The home is opened from the tap intent with SH_SECTION emptied; there is no assert
        // afterwards, so this only checks that creation completes without throwing.
        Controller.savePref(app(), "SH_SECTION", "");
        Robolectric.buildActivity(ActivityHome.class, tap).setup();
    }

    /** What the home starts for a notification's intent: at creation (no home given) or on a new intent. */
    private static String started(ActivityController<ActivityHome> home, String action, String pkg) {
        // The intent has the same shape as the tap intent above: fcm_notification is "Y", and
        // package is added only when one is given.
        Intent intent = new Intent(app(), ActivityHome.class).putExtra("fcm_notification", "Y").putExtra("action", action);
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        // A null home tests handling in onCreate; otherwise the intent reaches the existing
        // activity through newIntent.
        if (home == null) {
            home = Robolectric.buildActivity(ActivityHome.class, intent).setup();
        } else {
            home.newIntent(intent);
        }
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // this tap started; null means nothing was started.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Bundle extras = next.getExtras();
        // The line is the action, then the data, then the package if set, then EXTRA_TEXT if there
        // are extras. For share this gives "SEND null <url>", since the data is null and there is
        // no package.
        return next.getAction() + " " + next.getData() + (next.getPackage() == null ? "" : " " + next.getPackage())
                + (extras == null ? "" : " " + extras.getString(Intent.EXTRA_TEXT));
    }

    @Test
    public void notificationActionsOpenTheStoreShareOrSearch() {
        openHome(0);
        // This one home, marked with splash "0", receives every later tap through newIntent.
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class,
                new Intent().putExtra("splash", "0")).setup();
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app",
                started(null, "download", "com.example.app"));
        // An empty action with a package opens the same store page as download.
        assertEquals("android.intent.action.VIEW market://details?id=com.example.app",
                started(home, "", "com.example.app"));
        // With no package, Rate points at the app's own id; the lowercase "rate" below reaches the
        // same target.
        assertEquals("android.intent.action.VIEW market://details?id=com.belrolin.only",
                started(home, "Rate", null));
        assertEquals("android.intent.action.SEND null https://play.google.com/store/apps/details?id=com.example.app",
                started(home, "share", "com.example.app"));
        // apps searches the store by publisher and pins the intent to the store app's package.
        assertEquals("android.intent.action.VIEW market://search?q=pub:Belrolin com.android.vending",
                started(home, "apps", null));
        // An unknown action starts nothing, even when it has a package, and download without a
        // package starts nothing.
        assertNull(started(home, "unknown", "com.example.app"));
        assertNull(started(home, "download", null));

        // With no store app, each store link falls back to the web page.
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        // The filter matches only https VIEW intents, so market: links still resolve to no
        // activity.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
        // checkActivities(true) makes starting an intent that matches no activity throw, which
        // forces the code down its https fallback.
        shadowOf((Application) app()).checkActivities(true);
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.example.app",
                started(home, "download", "com.example.app"));
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=com.belrolin.only",
                started(home, "rate", null));
        // The apps fallback opens the developer page rather than a search.
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/developer?id=Belrolin",
                started(home, "apps", null));
    }
}
