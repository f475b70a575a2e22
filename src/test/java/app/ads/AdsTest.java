/*
 * Robolectric tests of the rewarded-ad path behind WatchAdDialog. They cover a loaded Google ad,
 * an ad still loading, results held while the activity is paused, the switch to Unity after failed
 * loads, Unity errors, and UnityAdsBroadcaster passing events to registered listeners. Tests that
 * need failing Google loads set RewardedVideoAd.loadErrorCode before the dialog is created.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.dialog.WatchAdDialog;
import app.ui.LoadingDialog;

import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.MainActivity;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestSupport {

    /**
     * MainActivity is launched first because showDialog attaches to the top activity. idle then
     * runs so the dialog's view exists before watch clicks it.
     */
    private WatchAdDialog showWatchDialog() {
        launch(MainActivity.class, null);
        WatchAdDialog dialog = new WatchAdDialog();
        dialog.showDialog();
        idle();
        return dialog;
    }

    private static void watch(WatchAdDialog dialog) {
        // Requires the dialog's view to have been created already.
        dialog.getView().findViewById(R.id.watch_button).performClick();
    }

    /** A loaded ad shows, rewards, and the reward closes the dialog with cast settings requested. */
    @Test
    public void loadedAdRewardsAndClosesDialog() {
        WatchAdDialog dialog = showWatchDialog();
        watch(dialog);
        // Lets queued work run so the show, reward and close all finish before the checks.
        idle();
        assertTrue(dialog.wifiDisplayRequested);
        assertNull(shownDialog(WatchAdDialog.class));
    }

    /** An ad that is still loading shows a loading dialog, then shows itself once loaded. */
    @Test
    public void unloadedAdShowsLoadingDialogThenAd() {
        MainActivity main = launch(MainActivity.class, null);
        WatchAdDialog dialog = new WatchAdDialog();
        dialog.showDialog();
        // Only pending fragment transactions run here, so the ad is still loading when the button
        // is clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        watch(dialog);
        main.getSupportFragmentManager().executePendingTransactions();
        // The loading dialog is reached through the ad object and must be on screen before idle
        // lets the load finish.
        assertTrue(dialog.ad.loadingDialog.getDialog().isShowing());
        idle();
        assertNull(shownDialog(LoadingDialog.class));
        assertTrue(dialog.wifiDisplayRequested);
    }

    /** While the app is paused the result waits in pendingActions; a close without onRewarded gives no reward. */
    @Test
    public void resultWaitsWhilePausedAndNeedsReward() {
        WatchAdDialog dialog = showWatchDialog();
        watch(dialog);
        // Pausing before idle makes the ad's result arrive while paused, so it is queued in
        // pendingActions instead of acting.
        controllers.get(0).pause();
        idle();
        assertEquals(1, dialog.ad.pendingActions.size());
        assertFalse(dialog.wifiDisplayRequested);
        // Resume empties the queue at once, so no idle is needed before the checks.
        controllers.get(0).resume();
        assertTrue(dialog.ad.pendingActions.isEmpty());
        assertTrue(dialog.wifiDisplayRequested);

        WatchAdDialog second = showWatchDialog();
        // rewardPending is set by hand and the ad is closed without onRewarded: no reward results,
        // yet the dialog is still dismissed.
        second.ad.rewardPending = true;
        second.ad.onRewardedVideoAdClosed();
        assertFalse(second.wifiDisplayRequested);
        assertNull(shownDialog(WatchAdDialog.class));
    }

    /** After three failed Google loads the ad comes from Unity; events of other placements are ignored. */
    @Test
    public void thirdLoadFailureFallsBackToUnity() {
        // Set before the dialog exists so each of its Google loads fails. A count of exactly 3
        // shows that loading stopped there.
        RewardedVideoAd.loadErrorCode = 3;
        WatchAdDialog dialog = showWatchDialog();
        AdsHelper.initUnityAds(dialog.getActivity());
        // Waits until Unity reports the placement ready, so the click below takes the Unity path.
        waitFor(() -> UnityAdsImplementation.isReady(AdsHelper.getPlacementId()));
        assertEquals(3, dialog.ad.failedLoadCount);
        watch(dialog);
        // Events for placement "other" must not end the show, so showAfterLoad is still true after
        // both of them.
        dialog.ad.unityListener.onUnityAdsFinish("other", UnityAds.FinishState.COMPLETED);
        dialog.ad.unityListener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "other");
        assertTrue(dialog.ad.showAfterLoad);
        // The show finishes asynchronously. showAfterLoad clearing marks it done, and the reward
        // then closes the dialog.
        waitFor(() -> !dialog.ad.showAfterLoad);
        assertTrue(dialog.wifiDisplayRequested);
        assertNull(shownDialog(WatchAdDialog.class));
    }

    /** A Unity error while a show waits reports no reward, and a later ready event shows no ad. */
    @Test
    public void unityErrorEndsPendingShow() {
        MainActivity main = launch(MainActivity.class, null);
        // Unity is initialized before Google loads are made to fail. The error below arrives for
        // the real placement while a show is waiting.
        AdsHelper.initUnityAds(main);
        RewardedVideoAd.loadErrorCode = 3;
        WatchAdDialog dialog = new WatchAdDialog();
        dialog.showDialog();
        main.getSupportFragmentManager().executePendingTransactions();
        watch(dialog);
        dialog.ad.unityListener.onUnityAdsError(UnityAds.UnityAdsError.NOT_INITIALIZED, AdsHelper.getPlacementId());
        assertNull(shownDialog(WatchAdDialog.class));
        // After the error, Google loads still run to three failures and Unity becomes ready, yet
        // no ad shows and no reward is given.
        waitFor(() -> dialog.ad.failedLoadCount == 3);
        idle();
        assertTrue(UnityAdsImplementation.isReady(AdsHelper.getPlacementId()));
        assertFalse(dialog.wifiDisplayRequested);
    }

    /** Each Unity event reaches every live listener and skips collected ones. */
    @Test
    public void broadcasterReachesEveryLiveListener() {
        List<String> events = new ArrayList<>();
        // Records each callback as text so that order and count can be compared in one assertion.
        IUnityAdsListener recorder = new IUnityAdsListener() {
            public void onUnityAdsReady(String id) { events.add("ready " + id); }
            public void onUnityAdsStart(String id) { events.add("start " + id); }
            public void onUnityAdsFinish(String id, UnityAds.FinishState state) { events.add("finish " + state); }
            public void onUnityAdsError(UnityAds.UnityAdsError error, String id) { events.add("error " + error); }
        };
        AdsHelper.addListener(recorder);
        // A cleared WeakReference between two registrations of the same recorder; delivery must
        // skip it and carry on.
        AdsHelper.listeners.add(new WeakReference<>(null));
        AdsHelper.addListener(recorder);
        UnityAdsBroadcaster broadcaster = new UnityAdsBroadcaster();
        broadcaster.onUnityAdsReady("p");
        broadcaster.onUnityAdsStart("p");
        broadcaster.onUnityAdsFinish("p", UnityAds.FinishState.SKIPPED);
        broadcaster.onUnityAdsError(UnityAds.UnityAdsError.INTERNAL_ERROR, "p");
        // Registered twice, the recorder hears each event twice, in event order, so addListener
        // does not drop duplicates.
        assertEquals(List.of("ready p", "ready p", "start p", "start p", "finish SKIPPED", "finish SKIPPED",
                "error INTERNAL_ERROR", "error INTERNAL_ERROR"), events);
    }
}
