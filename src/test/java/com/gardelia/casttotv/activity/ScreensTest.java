/*
 * Screen-level tests of the main and subscribe activities. Most tests perform an action as a
 * non-buyer, call becomeBuyer partway through, and repeat the action to check the buyer's outcome.
 * Animations are read from view properties after pass moves app time forward. Their end is checked
 * by destroying the screen's controller and seeing a property stay frozen.
 */
package com.gardelia.casttotv.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.ads.AdsHelper;
import app.billing.MessageDialog;
import app.dialog.ExitDialog;
import app.dialog.SlotDialog;
import app.dialog.SlotDialog2;
import c.a.a.a.BillingClient;
import c.a.a.a.h;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.R;
import com.google.android.gms.ads.AdView;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestSupport {

    private static MainActivity main() {
        return launch(MainActivity.class, null);
    }

    /**
     * Only the showSlot extra is set; the intent has no component.
     */
    private static SubscribeActivity sub(boolean showSlot) {
        return launch(SubscribeActivity.class, new Intent().putExtra("showSlot", showSlot));
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The shown message, whose laid-out text must fit its view. */
    private static String message() {
        waitFor(() -> shownDialog(MessageDialog.class) != null);
        TextView text = shownDialog(MessageDialog.class).requireView().findViewById(R.id.message);
        assertTrue(text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
        return text.getText().toString();
    }

    /** Waves run, a banner of the banner unit sits in ad_layout and the VIP image bounces every 10 s until the screen goes. */
    @Test
    public void mainScreen() {
        MainActivity m = main();
        assertEquals(AdsHelper.bannerUnitId, ((AdView) ((ViewGroup) m.findViewById(R.id.ad_layout)).getChildAt(0)).getAdUnitId());
        pass(1000);
        assertTrue(m.waveImage1.getAnimation().hasStarted() && m.waveImage2.getAnimation().hasStarted());
        // The VIP image is near -25 (within 3) at about 1 s, exactly 0 at 5 s and raised again at
        // 11 s, which is a 10 s cycle.
        assertEquals(-25, m.vipImage.getTranslationY(), 3);
        pass(4000);
        assertEquals(0, m.vipImage.getTranslationY(), 0);
        pass(6000);
        assertEquals(-25, m.vipImage.getTranslationY(), 3);
        // m is the only launch, so it is controllers.get(0); after destroy, the translation must
        // stay put for 11 s.
        controllers.get(0).pause().stop().destroy();
        float y = m.vipImage.getTranslationY();
        pass(11000);
        assertEquals(y, m.vipImage.getTranslationY(), 0);
    }

    /** Title tap: slot dialog for a non-buyer; for a buyer the first cast settings that resolve, else a toast. */
    @Test
    public void titleTap() throws Exception {
        MainActivity m = main();
        View title = m.findViewById(R.id.textView3);
        title.performClick();
        assertNotNull(shownDialog(SlotDialog.class));
        becomeBuyer();
        // Robolectric then fails startActivity for intents that resolve to nothing; with none
        // registered, the tap shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        title.performClick();
        assertEquals("Device not supported", ShadowToast.getTextOfLatestToast());
        // Resolve infos accumulate, and each round expects the action just added. So the app must
        // prefer these in the reverse of the array's order: the wifi display settings first, cast
        // settings last.
        for (String action : new String[] {"android.settings.CAST_SETTINGS", "com.samsung.wfd.LAUNCH_WFD_PICKER_DLG", "android.settings.WIFI_DISPLAY_SETTINGS"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "p";
            info.activityInfo.name = "p.A";
            shadowOf(m.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
            title.performClick();
            assertEquals(action, shadowOf(m).getNextStartedActivity().getAction());
        }
    }

    /** VIP tap opens the subscribe screen with showSlot=false for a non-buyer only. */
    @Test
    public void vipTap() throws Exception {
        MainActivity m = main();
        m.vipImage.performClick();
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("showSlot", true));
        becomeBuyer();
        m.vipImage.performClick();
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** Back shows ExitDialog, whose dismissal finishes the screen; a buyer's back finishes every screen. */
    @Test
    public void mainBack() throws Exception {
        MainActivity m = main();
        m.onBackPressed();
        ExitDialog exit = shownDialog(ExitDialog.class);
        assertFalse(m.isFinishing());
        exit.dismiss();
        assertTrue(m.isFinishing());
        // Two main screens, so the buyer's back must finish both, not only m.
        MainActivity a = main();
        m = main();
        becomeBuyer();
        m.onBackPressed();
        assertTrue(a.isFinishing() && m.isFinishing());
    }

    /** Bold month text, back after 3 s, the GIF; a non-buyer stays; the pay pulse ends with the screen. */
    @Test
    public void subscribeScreen() {
        SubscribeActivity s = sub(true);
        View back = s.findViewById(R.id.back);
        assertEquals(Typeface.BOLD, ((TextView) s.findViewById(R.id.month_text)).getTypefaceStyle());
        // sub already idled 20 ms, so back is still hidden at about 2.9 s and visible by 3.0 s.
        pass(2900);
        assertNotEquals(View.VISIBLE, back.getVisibility());
        pass(100);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The GIF loads in the background, hence waitFor rather than a fixed pass.
        waitFor(() -> s.videoView.getDrawable() instanceof GifDrawable);
        assertNull(shownDialog(MessageDialog.class));
        assertFalse(s.isFinishing());
        SubscribeActivity t = sub(true);
        // t is the second launch, so controllers.get(1) destroys t, after which the pay button's
        // scale must stay frozen.
        pass(250);
        controllers.get(1).pause().stop().destroy();
        float scale = t.payButton.getScaleX();
        pass(300);
        assertEquals(scale, t.payButton.getScaleX(), 0);
    }

    /** Trial check: lapsed shows the expired message; re-bought the subscribed tip, then exit; any purchase exits. Both messages show whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void trialCheck() throws Exception {
        becomeBuyer();
        // Removing the purchase after the buyer check leaves the app believing in a subscription
        // that the store no longer owns: the lapsed case.
        List<h> bought = BillingClient.owned.remove(BillingClient.SUBS);
        SubscribeActivity a = sub(true);
        assertEquals(str(R.string.subscription_expired), message());
        assertFalse(a.isFinishing());
        BillingClient.owned.put(BillingClient.SUBS, bought);
        // With the purchase restored, the subscribed tip shows, and dismissing it finishes both a
        // and b.
        SubscribeActivity b = sub(true);
        assertEquals(str(R.string.google_tip_3), message());
        shownDialog(MessageDialog.class).dismiss();
        assertTrue(a.isFinishing() && b.isFinishing());
        SubscribeActivity c = sub(true);
        // With the purchase still owned, c finishes by itself once its asynchronous check
        // completes.
        waitFor(c::isFinishing);
    }

    /** Pay logs its click by showSlot; a cancelled purchase goes back, a bought one logs the trial and exits. */
    @Test
    public void subscribePay() {
        // The null intent has no showSlot extra. The default cancelled purchase logs only
        // start_trial1_click and then shows SlotDialog2.
        SubscribeActivity s = launch(SubscribeActivity.class, null);
        s.payButton.performClick();
        waitFor(() -> shownDialog(SlotDialog2.class) != null);
        BillingClient.purchaseResponseCode = BillingClient.OK;
        SubscribeActivity t = sub(false);
        t.payButton.performClick();
        waitFor(t::isFinishing);
        // The exact three-entry list shows that the cancelled purchase logged nothing beyond its
        // click.
        assertEquals(Arrays.asList("start_trial1_click com.castfree3", "start_trial3_click com.castfree3", "start_trial3 com.castfree3"),
                ShadowLog.getLogsForTag("Event").stream().map(l -> l.msg).collect(Collectors.toList()));
    }

    /** The tip toast tells a buyer apart. */
    @Test
    public void subscribeTip() throws Exception {
        View tip = sub(true).findViewById(R.id.textView26);
        tip.performClick();
        assertEquals(str(R.string.faster_pay10), ShadowToast.getTextOfLatestToast());
        becomeBuyer();
        tip.performClick();
        assertEquals(str(R.string.faster_pay09), ShadowToast.getTextOfLatestToast());
    }

    /** Back shows SlotDialog2, whose dismissal finishes the screen only for a buyer; a buyer's back exits. */
    @Test
    public void subscribeBack() throws Exception {
        MainActivity m = main();
        SubscribeActivity s = sub(true);
        View back = s.findViewById(R.id.back);
        back.performClick();
        // For a non-buyer, dismissing the slot dialog leaves the subscribe screen open.
        shownDialog(SlotDialog2.class).dismiss();
        assertFalse(s.isFinishing());
        back.performClick();
        SlotDialog2 slot = shownDialog(SlotDialog2.class);
        becomeBuyer();
        // Buyer status is gained while the dialog is showing, so its dismissal now finishes s; m
        // stays until s's back press.
        slot.dismiss();
        assertTrue(s.isFinishing());
        assertFalse(m.isFinishing());
        s.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
