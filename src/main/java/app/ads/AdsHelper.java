/*
 * Holds the static ad unit ids, the Unity Ads setup and a list of weak Unity listeners that
 * UnityAdsBroadcaster forwards events to.
 */
package app.ads;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdsHelper {
  public static String appId="<ADMOB_APP_ID>";
  public static String rewardedAdUnitId="<ADMOB_REWARDED_AD_UNIT_ID>";
  public static String interstitialUnitId="<ADMOB_INTERSTITIAL_AD_UNIT_ID>";
  public static String bannerUnitId="<ADMOB_BANNER_AD_UNIT_ID>";
  /**
   * Weak references let listeners be garbage collected without being removed; cleared entries stay
   * in the list and the broadcaster skips them.
   */
  public static List<WeakReference<IUnityAdsListener>> listeners = new ArrayList<>();

  public static String getBackupRewardedId() {
    return rewardedAdUnitId + "1";
  }

  public static void initUnityAds(Activity activity) {
    // Registers a new UnityAdsBroadcaster as the SDK listener, so events reach every live entry in
    // listeners.
    UnityAdsImplementation.initialize(activity, "<UNITY_GAME_ID>", new UnityAdsBroadcaster(), false, false);
  }

  public static void addListener(IUnityAdsListener listener) {
    if (listener != null) {
      listeners.add(new WeakReference<>(listener));
    }
  }

  public static String getPlacementId() {
    return "rewardedVideo";
  }
}
