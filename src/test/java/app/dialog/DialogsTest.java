/*
 * Drives the app's dialog flows end to end under Robolectric. Each test opens a screen, reaches a
 * dialog by a tap or back press, and lets app time pass with pass so that delayed buttons and
 * animations advance. It then checks which dialog shownDialog finds and what BillingClient
 * recorded as owned. The helpers show, click and spin each end by passing at least 300 ms, so the
 * next lookup sees the dialog the action produced. Purchase response codes set here last only for
 * one test, because AppTestSupport resets the statics after each one.
 */
package app.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Billing;
import app.billing.MessageDialog;

import c.a.a.a.BillingClient;

import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.MainActivity;
import com.gardelia.casttotv.activity.SubscribeActivity;
import com.gardelia.casttotv.weidget.BarrageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTestSupport {

    /** Title tap opens the slot; barrage, spin to 702/806/904, result, ad, cast settings. */
    @Test
    public void slotDialogChain() {
        MainActivity main = main();
        main.findViewById(R.id.textView3).performClick();
        // The 300 ms lets the click's dialog transaction complete and show; shownDialog by itself
        // idles only 20 ms.
        pass(300);
        SlotDialog slot = shownDialog(SlotDialog.class);
        BarrageLayout barrage = slot.requireView().findViewById(R.id.barrage);
        List<String> messages = List.of("Get good luck", "Get 3-day free trial", "Remove all ads", "Get 3-day free trial",
                "Get good luck", "Remove all ads", "Get 3-day free trial", "Remove all ads", "Remove all ads", "Get good luck");
        // first is the number of items already in the barrage. Each round checks that the newest
        // child shows the next message of the 10-item cycle, starting at index first-1: with
        // first=2 the newest reads messages[1], then messages[2], and so on. For the first four
        // rounds the count must also grow by one per durationMillis; after that only the text is
        // checked.
        int first = barrage.getChildCount();
        for (int i = 0; i < 10; i++) {
            TextView newest = barrage.getChildAt(barrage.getChildCount() - 1).findViewById(R.id.barrageview_item_tv);
            assertEquals(messages.get((first - 1 + i) % 10), newest.getText().toString());
            if (i < 4) assertEquals(first + i, barrage.getChildCount());
            pass(barrage.durationMillis);
        }
        // spin returns the ResultDialog that appears about a second after the reels stop.
        ResultDialog result = spin(slot);
        click(result, R.id.close);
        WatchAdDialog watch = shownDialog(WatchAdDialog.class);
        click(watch, R.id.watch_button);
        assertNull(shownDialog(WatchAdDialog.class));
        // Watching the ad starts the wifi display settings from main and leaves neither the ad
        // dialog nor the slot dialog showing.
        assertEquals("android.settings.WIFI_DISPLAY_SETTINGS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shownDialog(SlotDialog.class));
    }

    /** Back on the subscribe screen opens SlotDialog2; result then guide; destroy stops the barrage. */
    @Test
    public void slotDialog2Chain() {
        SubscribeActivity sub = launch(SubscribeActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubscribeActivity.class));
        waitForBilling();
        // On the subscribe screen, back shows SlotDialog2 instead of finishing.
        sub.onBackPressed();
        pass(300);
        SlotDialog2 slot = shownDialog(SlotDialog2.class);
        BarrageLayout barrage = slot.requireView().findViewById(R.id.barrage);
        click(spin(slot), R.id.close);
        assertNotNull(shownDialog(GuideDialog.class));
        // The barrage keeps running while the guide shows over the slot dialog; only dismissing
        // the slot dialog and passing 300 ms stops it.
        assertTrue(barrage.running);
        slot.dismiss();
        pass(300);
        assertFalse(barrage.running);
    }

    /** Close after 3 s; sub_pay buys firstSku and closes, or shows google_tip_3 first when subscribed. */
    @Test
    public void resultDialog() {
        main();
        ResultDialog result = show(new ResultDialog());
        // show already passed 300 ms, so close is still hidden 2.9 s after showDialog and visible
        // by 3.1 s.
        pass(2600);
        assertEquals(View.INVISIBLE, result.requireView().findViewById(R.id.close).getVisibility());
        pass(200);
        assertEquals(View.VISIBLE, result.requireView().findViewById(R.id.close).getVisibility());
        click(result, R.id.close);
        assertNull(shownDialog(ResultDialog.class));
        // Status 2 takes the subscribed path: sub_pay logs its click for com.castfree3, but the
        // dialog stays until the google_tip_3 message is acknowledged in tip().
        Billing.getInstance().setSubscriptionStatus(2);
        result = show(new ResultDialog());
        click(result, R.id.sub_pay);
        assertTrue(ShadowLog.getLogsForTag("Event").stream().anyMatch(l -> l.msg.equals("start_trial4_click com.castfree3")));
        assertSame(result, shownDialog(ResultDialog.class));
        tip();
        assertNull(shownDialog(ResultDialog.class));
        Billing.getInstance().setSubscriptionStatus(0);
        // With OK, the purchase completes: the first owned subscription is com.castfree3 and the
        // dialog closes.
        BillingClient.purchaseResponseCode = BillingClient.OK;
        click(show(new ResultDialog()), R.id.sub_pay);
        assertEquals("com.castfree3", BillingClient.owned.get(BillingClient.SUBS).get(0).f());
        assertNull(shownDialog(ResultDialog.class));
    }

    /** Next shows page 2 and close after 3 s; close goes back; sub_pay1 resets on cancel, closes on purchase. */
    @Test
    public void guideDialog() {
        main();
        GuideDialog guide = show(new GuideDialog());
        // Two rounds on page 2. The first leaves by close. The second leaves by sub_pay1 under the
        // default USER_CANCELED response. Both return to page 1 with close hidden. As in
        // resultDialog, close is hidden at 2.9 s after the next tap and visible by 3.1 s.
        for (int i = 0; i < 2; i++) {
            click(guide, R.id.next);
            pass(2600);
            assertPage(guide, View.GONE, View.VISIBLE, View.GONE);
            pass(200);
            assertPage(guide, View.GONE, View.VISIBLE, View.VISIBLE);
            click(guide, i == 0 ? R.id.close : R.id.sub_pay1);
            assertPage(guide, View.VISIBLE, View.GONE, View.GONE);
        }
        // The cancelled purchase left the guide showing.
        assertSame(guide, shownDialog(GuideDialog.class));
        BillingClient.purchaseResponseCode = BillingClient.OK;
        click(guide, R.id.sub_pay1);
        assertEquals("com.castfree3", BillingClient.owned.get(BillingClient.SUBS).get(0).f());
        assertNull(shownDialog(GuideDialog.class));
    }

    /** Main back opens the exit dialog: highlight, back after 3 s finishes main; sub_pay for secondSku. */
    @Test
    public void exitDialog() {
        MainActivity main = main();
        main.onBackPressed();
        pass(300);
        ExitDialog exit = shownDialog(ExitDialog.class);
        Spanned text = (Spanned) ((TextView) exit.requireView().findViewById(R.id.textView6)).getText();
        // The first colour span must run from the first '7' through the first '!'; the end is +1
        // because span ends are exclusive.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xff55d5c5, span.getForegroundColor());
        assertEquals(text.toString().indexOf('7'), text.getSpanStart(span));
        assertEquals(text.toString().indexOf('!') + 1, text.getSpanEnd(span));
        pass(2600);
        assertEquals(View.INVISIBLE, exit.requireView().findViewById(R.id.back).getVisibility());
        pass(200);
        assertEquals(View.VISIBLE, exit.requireView().findViewById(R.id.back).getVisibility());
        click(exit, R.id.back);
        assertNull(shownDialog(ExitDialog.class));
        assertTrue(main.isFinishing());
        // Each case needs a fresh main screen because the previous one has finished.
        main = main();
        main.onBackPressed();
        pass(300);
        // The status is set after the exit dialog is already showing, so sub_pay reads it at click
        // time.
        Billing.getInstance().setSubscriptionStatus(2);
        exit = shownDialog(ExitDialog.class);
        click(exit, R.id.sub_pay);
        assertSame(exit, shownDialog(ExitDialog.class));
        tip();
        assertTrue(main.isFinishing());
        main = main();
        main.onBackPressed();
        pass(300);
        BillingClient.purchaseResponseCode = BillingClient.OK;
        click(shownDialog(ExitDialog.class), R.id.sub_pay);
        // The exit dialog buys com.castfree7, unlike the result and guide dialogs.
        assertEquals("com.castfree7", BillingClient.owned.get(BillingClient.SUBS).get(0).f());
        assertTrue(main.isFinishing());
    }

    /**
     * Waits for billing status to be ready before the test taps anything that depends on it.
     */
    private MainActivity main() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitForBilling();
        return main;
    }

    /**
     * Only dialogs that extend app.ui.BaseDialog can be passed; any other type fails the cast.
     */
    private <T extends DialogFragment> T show(T dialog) {
        ((app.ui.BaseDialog) dialog).showDialog();
        pass(300);
        return dialog;
    }

    /**
     * The id must exist in the dialog's view, or findViewById returns null and the click throws.
     */
    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        pass(300);
    }

    /**
     * Callers check what follows the ok tap, such as the owning dialog closing or the screen
     * finishing.
     */
    private void tip() {
        MessageDialog tip = shownDialog(MessageDialog.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.google_tip_3),
                ((TextView) tip.requireView().findViewById(R.id.message)).getText().toString());
        click(tip, R.id.ok);
    }

    /**
     * The three visibilities are compared as one list, so a failure shows all three at once.
     */
    private void assertPage(GuideDialog guide, int first, int second, int close) {
        View v = guide.requireView();
        assertEquals(List.of(first, second, close), List.of(v.findViewById(R.id.guide).getVisibility(),
                v.findViewById(R.id.guide1).getVisibility(), v.findViewById(R.id.close).getVisibility()));
    }

    /**
     * Taps the spin button, then polls in 100 ms steps until the third reel reaches
     * SCROLL_STATE_IDLE (0). The i == 0 term forces at least one step, since the reel may not be
     * scrolling yet right after the click; the cap is 200 steps, or 20 s. Each reel must then stop
     * with its target as the last visible item, showing slot_card_1.
     */
    private ResultDialog spin(DialogFragment slot) {
        int[] targets = {702, 806, 904};
        View root = slot.requireView();
        root.findViewById(R.id.button).performClick();
        int[] reels = {R.id.recycler_view_1, R.id.recycler_view_2, R.id.recycler_view_3};
        RecyclerView third = root.findViewById(reels[2]);
        for (int i = 0; i == 0 || i < 200 && third.getScrollState() != 0; i++) {
            pass(100);
        }
        for (int i = 0; i < 3; i++) {
            RecyclerView reel = root.findViewById(reels[i]);
            assertEquals(targets[i], ((LinearLayoutManager) reel.getLayoutManager()).findLastVisibleItemPosition());
            ImageView card = reel.findViewHolderForAdapterPosition(targets[i]).itemView.findViewById(R.id.card);
            assertEquals(R.mipmap.slot_card_1, shadowOf(card.getDrawable()).getCreatedFromResId());
        }
        assertNull(shownDialog(ResultDialog.class));
        pass(1000);
        return shownDialog(ResultDialog.class);
    }
}
