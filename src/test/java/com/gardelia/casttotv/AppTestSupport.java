/*
 * Runs the app's activities and background work from tests. launch records each ActivityController
 * in controllers, so launchStarted can later destroy finished activities and tests can drive
 * lifecycles by index. pass and idle advance the paused main looper in 16 ms frames; every wait
 * and lookup is built on them. waitFor interleaves idling with real sleeps because billing and
 * similar work completes on other threads. resetStatics rebuilds the app's and libraries' static
 * state after each test, so each test starts with no purchases and with purchases cancelled by
 * default.
 */
package com.gardelia.casttotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityStack;
import app.async.Result;
import app.activity.BaseActivity;
import app.ads.AdsHelper;
import app.billing.Billing;
import app.billing.BillingRepository;
import app.core.Hub;
import app.core.ListenerRegistry;

import c.a.a.a.BillingClient;
import c.a.a.a.h;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.services.ads.UnityAdsImplementation;

import io.branch.referral.Branch;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would: launches activities that were started, idles the main looper
 * and waits for the app's background work. Resets the app's statics after each test.
 */
public abstract class AppTestSupport {

    /**
     * Every controller launched in the current test, in launch order; tests index into it, and it
     * is cleared after each test.
     */
    public static final List<ActivityController<?>> controllers = new ArrayList<>();

    /** The app's animations repeat forever: frames run only when a test lets time pass. */
    @Before
    public void pauseFrames() {
        // While paused, choreographer frames run only as the looper clock advances, so pass alone
        // decides how far animations get.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetStatics() {
        controllers.clear();
        ActivityStack.instance = new ActivityStack();
        Hub.instance = new ListenerRegistry();
        Billing.instance = null;
        Billing.adId = null;
        BillingRepository.shared = null;
        BillingClient.owned.clear();
        BillingClient.queryErrors.clear();
        // Purchases are cancelled unless a test sets OK.
        BillingClient.purchaseResponseCode = BillingClient.USER_CANCELED;
        BaseActivity.cachedAd = null;
        AdsHelper.listeners.clear();
        RewardedVideoAd.loadErrorCode = -1;
        UnityAdsImplementation.listener = null;
        UnityAdsImplementation.readyPlacements.clear();
        Branch.instance = null;
    }

    /** Idles the main looper until the condition holds, letting background threads finish. */
    public static void waitFor(BooleanSupplier condition) {
        // At most 500 rounds, each 20 ms of app time plus 10 ms of real sleep: about 10 s of app
        // time and at least 5 s of real time before failing.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs callbacks posted by work that finished during the final sleep, before
        // the condition is checked again.
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Runs what is due, letting one frame pass: a pending layout holds the queue until then. */
    public static void idle() {
        pass(20);
    }

    /** Lets app time pass a frame at a time, so that pending layouts release the queue. */
    public static void pass(long millis) {
        // Frames of at most 16 ms: millis=50 runs 16, 16, 16 and 2; millis=0 runs none.
        for (long passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - passed)));
        }
    }

    /** Waits until the app's first subscription check has released the purchase queries. */
    public static void waitForBilling() {
        waitFor(() -> Billing.getStatusLiveData(Billing.getInstance()).ready);
    }

    /** Makes the user a buyer: the store owns a purchase, and the app has checked it. */
    public static void becomeBuyer() throws Exception {
        waitForBilling();
        // The store then owns a single auto-renewing com.castfree3 order, and checkSubscription is
        // awaited so later code sees buyer status.
        BillingClient.owned.put(BillingClient.SUBS, Collections.singletonList(new h(
                "{\"orderId\":\"GPA.1\",\"productId\":\"com.castfree3\",\"autoRenewing\":true}", "")));
        Result<Boolean> check = Billing.getInstance().checkSubscription();
        waitFor(() -> check.ready);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the first
        // idle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Launches, in the order they were started, the activities that the given one started, and
     * destroys the activities that have finished, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static List<Activity> launchStarted(Activity from) throws Exception {
        List<Intent> intents = new ArrayList<>();
        // getNextStartedActivity hands back intents newest first; inserting each at the front
        // restores start order.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            intents.add(0, intent);
        }
        List<Activity> launched = new ArrayList<>();
        for (Intent intent : intents) {
            // The intent must name a component, or getComponent is null and this throws.
            launched.add(launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent));
        }
        // Runs after the launches, so activities that finished while starting others are destroyed
        // too.
        for (ActivityController<?> controller : controllers) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        return launched;
    }

    /** The dialog fragment of the given type shown on the top activity, or null. */
    public static <T extends DialogFragment> T shownDialog(Class<T> type) {
        // Idling first applies pending shows and dismissals. A fragment still held by the manager
        // but no longer showing is skipped. The top activity must be a FragmentActivity.
        idle();
        FragmentActivity top = (FragmentActivity) ActivityStack.instance.getTopActivity();
        for (Fragment fragment : top.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
