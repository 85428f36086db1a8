package com.belrolin.only.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The interstitial's callback. ActivityHome requests the next interstitial as soon as it shows one,
 * so nothing is left to do when it closes.
 */
public class InterstitialCallback extends FullScreenContentCallback {
}
