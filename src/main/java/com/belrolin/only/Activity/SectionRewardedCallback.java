package com.belrolin.only.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * As SettingRewardedCallback, but the reward unlocks the last chapter of one section.
 */
public class SectionRewardedCallback extends SettingRewardedCallback {

    public final String pushKey;

    public SectionRewardedCallback(ActivityHome home, String pushKey) {
        super(home);
        this.pushKey = pushKey;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        home.unlockSection(pushKey);
    }
}
