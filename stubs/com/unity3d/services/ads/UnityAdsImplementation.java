// Stand-in for the Unity Ads SDK's UnityAdsImplementation: placements are "loaded" and "shown"
// locally and every event is posted to the main looper. Nothing is fetched or played.
package com.unity3d.services.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.HashSet;
import java.util.Set;

public final class UnityAdsImplementation {
    /** Test hook: the listener given to initialize(); receives all events. */
    public static IUnityAdsListener listener = null;
    /** Test hook: ids of placements that are loaded and ready to show. */
    public static final Set<String> readyPlacements = new HashSet<>();

    private UnityAdsImplementation() {}

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode, boolean enablePerPlacementLoad) {
        // Only the listener is kept. The game id, test mode and per-placement flag are ignored and
        // nothing is registered, so load() alone makes a placement ready.
        UnityAdsImplementation.listener = listener;
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void load(final String placementId) {
        post(() -> {
            readyPlacements.add(placementId);
            if (listener != null) listener.onUnityAdsReady(placementId);
        });
    }

    public static void show(Activity activity, final String placementId) {
        if (!readyPlacements.remove(placementId)) {
            post(() -> {
                if (listener != null) {
                    listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, placementId);
                }
            });
            return;
        }
        post(() -> { if (listener != null) listener.onUnityAdsStart(placementId); });
        post(() -> {
            if (listener != null) {
                listener.onUnityAdsFinish(placementId, UnityAds.FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
