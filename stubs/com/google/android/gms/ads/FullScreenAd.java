/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the app calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What the stand-in's full-screen ads share: loading, and showing through their callback. */
public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Hands a loaded ad to the callback later, on the main looper, as the service answers a load. */
    protected static <AdT> void deliver(AdLoadCallback<AdT> callback, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
    }

    /** Reports the ad shown, runs what the ad gives the user, then reports it dismissed. */
    protected void present(Runnable whileShown) {
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        whileShown.run();
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
