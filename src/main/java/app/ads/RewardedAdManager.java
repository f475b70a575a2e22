/*
 * Manages one rewarded video ad with a Unity Ads fallback. The constructor picks the backup unit
 * id, registers a Unity listener through AdsHelper and starts loading. Each failed load triggers
 * another until three in a row fail; Unity Ads then loads its placement, or shows it if it is
 * ready and a show is requested. A close builds an AdClosedRunnable, and RewardedAdsListener
 * drives the Unity side with the same callback and flags.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import app.activity.ActivityStack;
import app.activity.BaseActivity;

import app.ui.LoadingDialog;

import com.gardelia.casttotv.app.CastApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class RewardedAdManager implements RewardedVideoAdListener {
  /**
   * Holds close handlers that are deferred while adOpened is true and adClosed is false.
   */
  public LinkedList<Runnable> pendingActions = new LinkedList<>();
  public RewardedVideoAd rewardedAd;
  public RewardCallback callback;
  public LoadingDialog loadingDialog;
  public boolean showAfterLoad;
  public boolean rewardPending;
  public String adUnitId;
  public boolean adClosed;
  public boolean adOpened;
  /**
   * Counts consecutive load failures; it resets to zero on a successful load and is compared
   * against 3 here and in AdClosedRunnable.
   */
  public int failedLoadCount;
  public IUnityAdsListener unityListener;
  public RewardItem rewardItem;

  public RewardedAdManager() {
    adUnitId = AdsHelper.getBackupRewardedId();
    unityListener = new RewardedAdsListener(this);
    AdsHelper.addListener(unityListener);
    loadRewardedAd();
  }

  public void loadRewardedAd() {
    // The first load creates the instance and requests an ad directly; later loads defer to
    // LoadAdRunnable on the main looper.
    if (rewardedAd == null) {
      rewardedAd = MobileAds.getRewardedVideoAdInstance(CastApplication.instance);
      rewardedAd.setRewardedVideoAdListener(this);
      if (!rewardedAd.isLoaded()) {
        requestAd();
      }
    } else {
      rewardedAd.setRewardedVideoAdListener(this);
      new Handler(Looper.getMainLooper()).post(new LoadAdRunnable(this));
    }
  }

  public final void requestAd() {
    // Clearing rewardItem makes a close without a new onRewarded call count as not rewarded.
    rewardItem = null;
    rewardedAd.loadAd(adUnitId, new AdRequest.Builder()
        .build());
  }

  @Override
  public void onRewarded(RewardItem rewardItem) {
    this.rewardItem = rewardItem;
  }

  @Override
  public void onRewardedVideoAdLeftApplication() {
  }

  @Override
  public void onRewardedVideoAdClosed() {
    // Example: a video closed before onRewarded fires leaves rewardItem null, so rewarded is
    // false.
    boolean rewarded = rewardItem != null;
    AdClosedRunnable runnable = new AdClosedRunnable(this, rewarded);
    if (adOpened && !adClosed) {
      pendingActions.add(runnable);
    } else {
      runnable.run();
    }
  }

  @Override
  public void onRewardedVideoAdFailedToLoad(int errorCode) {
    failedLoadCount++;
    // Example: the third failure raises failedLoadCount to 3, so no reload is tried and Unity
    // takes over.
    if (failedLoadCount < 3) {
      loadRewardedAd();
    } else {
      // After repeated failures fall back to Unity Ads.
      if (!UnityAdsImplementation.isReady(AdsHelper.getPlacementId())) {
        UnityAdsImplementation.load(AdsHelper.getPlacementId());
      } else if (showAfterLoad) {
        UnityAdsImplementation.show(ActivityStack.instance.getTopActivity(), AdsHelper.getPlacementId());
      }
    }
  }

  @Override
  public void onRewardedVideoAdLoaded() {
    failedLoadCount = 0;
    // Only a load requested for immediate showing shows the ad; loadingDialog must be set in that
    // case, because it is dismissed without a null check.
    if (showAfterLoad) {
      loadingDialog.dismiss();
      rewardedAd.show();
      BaseActivity.cachedAd = new SoftReference<>(this);
    }
  }

  @Override
  public void onRewardedVideoAdOpened() {
    adOpened = true;
  }

  @Override
  public void onRewardedVideoStarted() {

  }

  @Override
  public void onRewardedVideoCompleted() {

  }

  public interface RewardCallback {
    void onRewardResult(boolean rewarded);
  }
}
