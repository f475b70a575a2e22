// Stand-in for the Google Mobile Ads SDK's MobileAds entry point: records initialisation
// and hands out stand-in rewarded video ads. Nothing is contacted.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** Test hook: true once initialize() has been called. */
    public static boolean initialized = false;

    private MobileAds() {}

    public static void initialize(Context context, String appId, Object settings) {
        MobileAds.initialized = true;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new object is made per call here, while the SDK returns one shared instance.
        return new RewardedVideoAd();
    }
}
