/*
 * Unity Ads listener for one RewardedAdManager. It reacts only to the rewarded placement id,
 * dismisses the loading dialog and reports results through the manager's callback, sharing the
 * showAfterLoad flag with the rewarded video side.
 */
package app.ads;

import android.text.TextUtils;

import app.activity.ActivityStack;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

public class RewardedAdsListener implements IUnityAdsListener {
  public final RewardedAdManager ads;

  public RewardedAdsListener(RewardedAdManager adManager) {
    this.ads = adManager;
  }

  @Override
  public void onUnityAdsStart(String placementId) {}

  @Override
  public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
    if (TextUtils.equals(placementId, AdsHelper.getPlacementId())) {
      // An error reaches the caller, reported as no reward, only while a show was requested.
      // That request ends here, so that a later ready event does not show the ad.
      if (ads.showAfterLoad) {
        ads.showAfterLoad = false;
        if (ads.loadingDialog != null) {
          ads.loadingDialog.dismiss();
        }
        if (ads.callback != null) {
          ads.callback.onRewardResult(false);
        }
      }
    }
  }

  @Override
  public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    // A finish always ends the show request and counts as rewarded only when the state is
    // COMPLETED; skipped or failed playbacks report false.
    if (TextUtils.equals(placementId, AdsHelper.getPlacementId())) {
      ads.showAfterLoad = false;
      if (ads.loadingDialog != null) {
        ads.loadingDialog.dismiss();
      }
      if (ads.callback != null) {
        ads.callback.onRewardResult(finishState == UnityAds.FinishState.COMPLETED);
      }
    }
  }

  @Override
  public void onUnityAdsReady(String placementId) {
    // A ready event clears the loading dialog either way, but shows the ad only while
    // showAfterLoad is set.
    if (TextUtils.equals(placementId, AdsHelper.getPlacementId())) {
      if (ads.loadingDialog != null) {
        ads.loadingDialog.dismiss();
      }
      if (ads.showAfterLoad) {
        UnityAdsImplementation.show(ActivityStack.instance.getTopActivity(), AdsHelper.getPlacementId());
      }
    }
  }
}
