/*
 * Checks the launch path. The application must register its listener hub, ads and Branch before
 * any activity starts. The splash routes a user without a purchase to main with subscribe on top,
 * then closes. A splash over an already tracked activity starts nothing. The deep-link tests read
 * adChannel from the default shared preferences through savedChannel to see which channels are
 * kept.
 */
package com.gardelia.casttotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import app.activity.ActivityStack;
import app.activity.CastAppLike;
import app.core.Hub;

import com.gardelia.casttotv.activity.MainActivity;
import com.gardelia.casttotv.activity.SplashActivity;
import com.gardelia.casttotv.activity.SubscribeActivity;
import com.google.android.gms.ads.MobileAds;

import io.branch.referral.Branch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    /**
     * Null when no channel has been saved.
     */
    private static String savedChannel() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("adChannel", null);
    }

    /** The launcher's splash opens the main screen with the subscribe screen on top, then closes. */
    @Test
    public void launchOpensMainAndSubscribeForUserWithoutPurchase() throws Exception {
        // These run before any activity is launched, so they reflect what application creation set
        // up.
        assertTrue(Hub.instance.listeners.get(0) instanceof CastAppLike);
        assertTrue(MobileAds.initialized);
        assertNotNull(Branch.getInstance());
        waitForBilling();
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The two started activities are main and subscribe; launchStarted also destroys the
        // finished splash.
        List<Activity> started = launchStarted(splash);
        assertEquals(2, started.size());
        assertTrue(splash.isDestroyed());
        assertTrue(ActivityStack.instance.activities.get(0) instanceof MainActivity);
        assertTrue(ActivityStack.instance.getTopActivity() instanceof SubscribeActivity);
        assertEquals(2, ActivityStack.instance.activities.size());
    }

    /** A splash started while another activity is tracked only closes. */
    @Test
    public void splashOverRunningAppOnlyCloses() {
        launch(MainActivity.class, null);
        Activity splash = launch(SplashActivity.class, null);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The launch link's ~channel is saved as adChannel. */
    @Test
    public void deepLinkChannelIsSaved() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("castapp://open?~channel=facebook")));
        // The extra idle lets the link's session callback run and save the channel.
        idle();
        assertEquals("facebook", savedChannel());
    }

    /** An empty channel is skipped and a failed session is only logged. */
    @Test
    public void emptyChannelAndErrorSaveNothing() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("castapp://open?~channel=")));
        idle();
        assertNull(savedChannel());
        // Clearing the stack makes the second splash act as a first launch, instead of only
        // closing as in splashOverRunningAppOnlyCloses.
        ActivityStack.instance.activities.clear();
        launch(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:someone")));
        idle();
        assertNull(savedChannel());
        // The mailto link fails the session, which is only logged under this tag.
        assertFalse(ShadowLog.getLogsForTag("BRANCH SDK init fail").isEmpty());
    }
}
