/*
 * Keeps one App Open ad loaded and shows it when the whole process comes back to the foreground.
 * The constructor hooks the instance into the application's activity callbacks and into the
 * process lifecycle, and those registrations are what keep it reachable. The activity callbacks
 * record which activity is in front, and onStart uses it as the host for show. loadAd fills the
 * appOpenAd slot asynchronously, and onStart either uses that slot or asks for a new load.
 */
package com.belrolin.only;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import utils.AppOpenAdCallback;

/**
 * Prefetches and shows App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public Activity currentActivity;
    /**
     * Static, so the flag is shared by every instance; onStart only reads it.
     */
    public static boolean isAdShowing = false;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final Controller app;
    public final String adUnitId;

    public AppOpenManager(Controller app) {
        this.app = app;
        this.adUnitId = app.getApplicationContext().getResources().getString(R.string.ad_open_id);
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // When an ad is already stored it is shown at once; when none is stored a load starts, so
        // the first foregrounding after launch normally only fetches and a later one shows.
        if (!isAdShowing) {
            if (appOpenAd != null) {
                appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }else{
            loadAd();
        }
    }

    /** Request an ad. */
    public final void loadAd() {
        // Do not load ad if there is an unused ad.

        if (appOpenAd != null) {
            // A stored ad blocks a new request, so at most one loaded ad is kept.
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    // A failed load leaves appOpenAd null, so the next onStart simply requests
                    // again.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = new AdRequest.Builder().build();


        AppOpenAd.load(
                this.app,
                adUnitId,
                request,
                loadCallback);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Any destroy clears the field, even for an activity that is not the current one, so
        // currentActivity can be null until another activity starts or resumes.
        currentActivity = null;
    }


}
