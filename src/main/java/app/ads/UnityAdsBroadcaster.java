/*
 * Single Unity Ads listener given to the SDK; it forwards each event to every live listener in
 * AdsHelper.listeners. Each method copies the list first, so listeners added during delivery leave
 * the loop undisturbed and receive only later events. References whose target was collected are
 * skipped, not removed.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class UnityAdsBroadcaster implements IUnityAdsListener {
  public UnityAdsBroadcaster() {
  }

  @Override
  public void onUnityAdsReady(String placementId) {
    // The copy avoids ConcurrentModificationException when a listener registers another during
    // delivery on the same thread.
    ArrayList<WeakReference<IUnityAdsListener>> weakReferences = new ArrayList<>(AdsHelper.listeners);
    for (WeakReference<IUnityAdsListener> l : weakReferences) {
      // get() returns null once the listener has been garbage collected.
      IUnityAdsListener listener = l.get();
      if (listener != null) {
        listener.onUnityAdsReady(placementId);
      }
    }
  }

  @Override
  public void onUnityAdsStart(String placementId) {
    ArrayList<WeakReference<IUnityAdsListener>> weakReferences = new ArrayList<>(AdsHelper.listeners);
    for (WeakReference<IUnityAdsListener> l : weakReferences) {
      IUnityAdsListener listener = l.get();
      if (listener != null) {
        listener.onUnityAdsStart(placementId);
      }
    }
  }

  @Override
  public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
    ArrayList<WeakReference<IUnityAdsListener>> weakReferences = new ArrayList<>(AdsHelper.listeners);
    for (WeakReference<IUnityAdsListener> l : weakReferences) {
      IUnityAdsListener listener = l.get();
      if (listener != null) {
        listener.onUnityAdsFinish(placementId, finishState);
      }
    }
  }

  @Override
  public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
    ArrayList<WeakReference<IUnityAdsListener>> weakReferences = new ArrayList<>(AdsHelper.listeners);
    for (WeakReference<IUnityAdsListener> l : weakReferences) {
      IUnityAdsListener listener = l.get();
      if (listener != null) {
        listener.onUnityAdsError(unityAdsError, placementId);
      }
    }
  }
}
