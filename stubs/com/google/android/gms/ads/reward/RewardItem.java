// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward that a watched ad earns.
package com.google.android.gms.ads.reward;

/**
 * Empty here, while the SDK's RewardItem is an interface with getType() and getAmount().
 */
public class RewardItem {
}
