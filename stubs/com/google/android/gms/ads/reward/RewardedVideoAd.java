// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: loading and showing are simulated
// locally and every event is posted to the main looper. Nothing is fetched or played.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /**
     * Test hook: -1 (the default) means loadAd() succeeds; any other value makes every loadAd()
     * fail, delivering onRewardedVideoAdFailedToLoad(loadErrorCode).
     */
    public static int loadErrorCode = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The ad unit id and request are ignored, so any unit loads, while the SDK fetches an ad for
     * that unit.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        final int errorCode = loadErrorCode;
        handler.post(() -> {
            RewardedVideoAdListener l = listener;
            if (errorCode != -1) {
                if (l != null) l.onRewardedVideoAdFailedToLoad(errorCode);
                return;
            }
            loaded = true;
            if (l != null) l.onRewardedVideoAdLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final RewardItem reward = new RewardItem();
        handler.post(() -> { if (listener != null) listener.onRewardedVideoAdOpened(); });
        handler.post(() -> { if (listener != null) listener.onRewardedVideoStarted(); });
        handler.post(() -> { if (listener != null) listener.onRewardedVideoCompleted(); });
        handler.post(() -> { if (listener != null) listener.onRewarded(reward); });
        handler.post(() -> { if (listener != null) listener.onRewardedVideoAdClosed(); });
    }

    /** Nothing plays here, so there is nothing to pause. */
    public void pause(Context context) {
    }

    /**
     * Empty here too, where the SDK resumes a paused ad.
     */
    public void resume(Context context) {
    }
}
