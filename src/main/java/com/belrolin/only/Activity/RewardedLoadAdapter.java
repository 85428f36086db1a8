package com.belrolin.only.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hands a loaded rewarded ad to the unlock that asked for it.
 */
public class RewardedLoadAdapter extends RewardedAdLoadCallback {

    public final ActivityHome.RewardedCallback callback;

    public RewardedLoadAdapter(ActivityHome.RewardedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        callback.onAdLoaded(ad);
    }
}
