package com.belrolin.only.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * As SettingRewardedCallback, but the reward unlocks the last chapter of one section.
 */
public class SectionRewardedCallback extends SettingRewardedCallback {

    public final String sectionId;

    public SectionRewardedCallback(ActivityHome home, String sectionId) {
        super(home);
        this.sectionId = sectionId;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        home.unlockSection(sectionId);
    }
}
