/*
 * Checks what the first start sets up (stored font, channel list, launcher activity), how stored
 * messages are inserted, selected by field, ordered and marked read, and that the generated
 * lifecycle adapter calls AppOpenManager's start hook once per dispatch.
 */
package com.belrolin.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import com.belrolin.only.Activity.ActivitySection;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AppStartTest extends AppTestSupport {

    @Test
    public void firstStartStoresTheFontAndLaunchesTheSectionList() {
        assertEquals("arialbd.ttf", Controller.getPref("FONT_APP"));
        assertNotNull(Controller.fontTypeface);
        assertEquals(Arrays.asList("noti"), Controller.notificationChannels);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(ActivitySection.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void storedRecordsAreSelectedByTheirFieldsUntilRead() {
        Controller.appData.addNotifications(new ArrayList<>(Arrays.asList(
                record("it's new", "0"), record("old", "1"), record("newest", "0"))));
        // Two of the three records were stored with read "0".
        assertEquals(2, unread());
        // The apostrophe goes through the escaped SELECT, and the null read matches any value, so
        // only the title decides.
        assertEquals(1, count(record("it's new", null)));
        // Inserted last, so it has the highest id and comes first under id DESC.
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
        assertNotNull(manager.appOpenAd);
        manager.appOpenAd = null;
        // The reused logger has already approved onStart, and a pass with onAny set handles only
        // ON_ANY methods, so neither call loads another ad.
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
        idle();
        assertNull(manager.appOpenAd);
    }
}
