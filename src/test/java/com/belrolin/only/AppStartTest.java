package com.belrolin.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;
import androidx.startup.InitializationProvider;

import com.belrolin.only.Activity.ActivitySection;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import l7.QueryBuilder;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import q7.NotificationQuery;

public class AppStartTest extends AppTestSupport {

    @Test
    public void firstStartStoresTheFontAndLaunchesTheSectionList() {
        assertEquals("arialbd.ttf", Controller.getPref("FONT_APP"));
        assertNotNull(Controller.fontTypeface);
        assertEquals(Arrays.asList("noti"), Controller.notificationChannels);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(ActivitySection.class.getName(), launch.getComponent().getClassName());
    }

    private static NotificationQuery record(String title, String read) {
        NotificationQuery record = new NotificationQuery();
        record.title = title;
        record.message = "body";
        record.read = read;
        return record;
    }

    @Test
    public void storedRecordsAreSelectedByTheirFieldsUntilRead() {
        Controller.appData.addNotifications(new ArrayList<>(Arrays.asList(
                record("it's new", "0"), record("old", "1"), record("newest", "0"))));
        assertEquals(2, unread());
        NotificationQuery quoted = record("it's new", null);
        assertEquals(1, Controller.appData.getReadableDatabase().rawQuery(QueryBuilder.buildSelect(quoted), null).getCount());
        assertEquals("newest", Controller.appData.getNotifications().get(0).title);
        Controller.appData.markAllRead();
        assertEquals(0, unread());
    }

    @Test
    public void theLifecycleAdapterCallsOnStartOncePerDispatch() {
        AppOpenManager manager = new AppOpenManager((Controller) app());
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        MethodCallsLogger logger = new MethodCallsLogger();
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        manager.appOpenAd = null;
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        idle();
        assertEquals(null, manager.appOpenAd);
    }

    @Test
    public void anAppOpenAdLoadedOnOneProcessStartIsShownOnTheNextAndReloaded() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.belrolin.only.androidx-startup");
        AppOpenManager manager = new AppOpenManager((Controller) app());
        ActivityController<ActivitySection> screen = Robolectric.buildActivity(ActivitySection.class).setup();
        idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.stop();
        screen.restart();
        idle();
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
        assertFalse(AppOpenManager.isAdShowing);
    }
}
