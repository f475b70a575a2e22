/*
 * Finishes a rewarded ad session: dismisses the loading dialog, reports the reward only if one was
 * pending, reloads while fewer than three consecutive loads have failed, then clears the pending
 * and show flags.
 */
package app.ads;

public class AdClosedRunnable implements Runnable {
  public final RewardedAdManager ads;
  public final boolean rewarded;

  public AdClosedRunnable(RewardedAdManager rewardedAdManager, boolean rewarded) {
    this.ads = rewardedAdManager;
    this.rewarded = rewarded;
  }

  @Override
  public void run() {
    if (ads.loadingDialog != null) {
      ads.loadingDialog.dismiss();
    }
    if (ads.callback != null && ads.rewardPending) {
      ads.callback.onRewardResult(rewarded);
    }
    if (ads.failedLoadCount < 3) {
      ads.loadRewardedAd();
    }
    ads.rewardPending = false;
    ads.showAfterLoad = false;
  }
}
