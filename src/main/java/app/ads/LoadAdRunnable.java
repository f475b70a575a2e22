/*
 * Main-thread load step: gets the rewarded video instance if it is missing, always re-attaches the
 * manager as its listener, and requests an ad only when none is loaded yet.
 */
package app.ads;

import com.gardelia.casttotv.app.CastApplication;
import com.google.android.gms.ads.MobileAds;

public class LoadAdRunnable implements Runnable {
  public final RewardedAdManager ads;

  public LoadAdRunnable(RewardedAdManager rewardedAdManager) {
    this.ads = rewardedAdManager;
  }

  @Override
  public void run() {
    if (ads.rewardedAd == null) {
      ads.rewardedAd = MobileAds.getRewardedVideoAdInstance(CastApplication.instance);
    }
    ads.rewardedAd.setRewardedVideoAdListener(ads);
    if (!ads.rewardedAd.isLoaded()) {
      ads.requestAd();
    }
  }
}
