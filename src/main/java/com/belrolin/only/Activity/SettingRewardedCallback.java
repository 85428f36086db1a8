package com.belrolin.only.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * Shows the loaded rewarded ad in place of the loading dialog; its reward unlocks the settings.
 */
public class SettingRewardedCallback implements ActivityHome.RewardedCallback, OnUserEarnedRewardListener {

    public final ActivityHome home;

    public SettingRewardedCallback(ActivityHome home) {
        this.home = home;
    }

    @Override
    public void onAdLoaded(RewardedAd ad) {
        home.loadingDialog.dialog.dismiss();
        ad.show(home, this);
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        home.unlockSetting();
    }
}
