/*
 * Robolectric tests of the ad flows seen through ActivityHome: rewarded ads that unlock the
 * settings or a section's last chapter, taps that request nothing when offline or while a request
 * is pending, the banner listener, interstitial pacing, and the app open ad across two starts.
 * Each test drives the screens through AppTestSupport and runs queued main-thread work with idle()
 * so load callbacks are delivered.
 */
package com.belrolin.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.Activity.ActivitySection;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.time.Duration;

import m7.HomeAdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTestSupport {

    @Test
    public void watchingTheRewardedAdUnlocksTheSettings() {
        online(true);
        ActivityHome home = openHome(0);
        assertEquals(View.GONE, home.settingContainer.getVisibility());
        home.rewardedContainer.performClick();
        // The request flag is stored and the loading dialog shown before the ad loads; idle
        // delivers the ad.
        assertEquals("1", Controller.getPref("adsRequestSetting"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        // On load SettingRewardedCallback dismisses the dialog and shows the ad, whose reward
        // writes open_setting and swaps the containers.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", Controller.getPref("open_setting"));
        assertEquals(View.VISIBLE, home.settingContainer.getVisibility());
        assertEquals(View.GONE, home.rewardedContainer.getVisibility());
    }

    @Test
    public void watchingTheRewardedAdUnlocksTheLastChapter() {
        online(true);
        ActivityHome home = openHome(1);
        ListView parts = (ListView) home.partFragment.getView();
        // The section from row 1 has three chapters, so position 2 is the locked last one, and its
        // id makes the keys end in 2.
        parts.performItemClick(null, 2, 2);
        assertEquals("1", Controller.getPref("adsRequestSection2"));
        idle();
        assertEquals("1", Controller.getPref("open_section2"));
        TextView last = (TextView) parts.getAdapter().getView(2, null, parts);
        // The title has no locked suffix once open_section2 holds a value.
        assertEquals("الفصل الثالث: اللقاء", last.getText());
    }

    @Test
    public void offlineOrRepeatedTapsRequestNoAd() {
        online(false);
        ActivityHome home = openHome(0);
        home.rewardedContainer.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("أنت غير متصل بالإنترنت"));
        home.requestSectionUnlock("1");
        // Offline, neither the settings tap nor the section unlock stores a request flag.
        assertEquals("", Controller.getPref("adsRequestSetting"));
        assertEquals("", Controller.getPref("adsRequestSection1"));

        online(true);
        home.rewardedContainer.performClick();
        home.rewardedContainer.performClick();
        // While the settings request is pending, the second tap and the section unlock request
        // nothing more.
        home.requestSectionUnlock("1");
        assertEquals("1", Controller.getPref("adsRequestSetting"));
        assertEquals("", Controller.getPref("adsRequestSection1"));
    }

    @Test
    public void theBannerShowsOnceLoadedAndInterstitialsShowEveryThirdTime() {
        ActivityHome home = openHome(0);
        // The banner loaded during openHome's idle, so HomeAdListener already swapped the
        // indicator for the container.
        assertEquals(View.VISIBLE, home.adsContainer.getVisibility());
        assertEquals(View.GONE, home.loadingIndicator.getVisibility());
        new HomeAdListener(home).onAdFailedToLoad(new LoadAdError());
        assertEquals(View.GONE, home.adsContainer.getVisibility());

        // With no interstitial loaded, the call shows nothing and leaves the count at 0.
        home.interstitialAd = null;
        home.showInterstitialIfDue();
        assertEquals(0, ActivityHome.interstitialCount);
        home.loadInterstitial();
        idle();
        StringBuilder shown = new StringBuilder();
        for (int call = 0; call < 5; call++) {
            home.showInterstitialIfDue();
            shown.append(home.interstitialAd == null ? 'S' : '-');
            idle();
        }
        // 'S' marks a call after which the ad is null, meaning it was shown and the next one is
        // still loading; with the count starting at 0, calls 1 and 4 of five show, one in every
        // three.
        assertEquals("S--S-", shown.toString());
    }

    @Test
    public void anAppOpenAdLoadedOnOneProcessStartIsShownOnTheNextAndReloaded() {
        // Runs the androidx startup initializers the app declares, so process lifecycle events
        // reach the manager.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.belrolin.only.androidx-startup");
        AppOpenManager manager = new AppOpenManager((Controller) app());
        ActivityController<ActivitySection> screen = Robolectric.buildActivity(ActivitySection.class).setup();
        idle();
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        screen.pause();
        // Lets the process lifecycle's delayed stop go through, so the restart counts as a new
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.stop();
        screen.restart();
        idle();
        assertNotNull(manager.appOpenAd);
        // The first ad was shown on restart, dismissed, dropped and replaced by a new load, which
        // also clears isAdShowing.
        assertNotSame(first, manager.appOpenAd);
        assertFalse(AppOpenManager.isAdShowing);
    }
}
