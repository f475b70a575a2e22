/*
 * Robolectric tests of Billing covering status checks and their transitions, the purchase flow
 * with its loading dialog and cancel paths, queries that wait until the status is known, error
 * reporting, PurchaseWrapper's renewal override and the ad-id based tokens. BillingClient's static
 * fields (owned per sku type, purchaseResponseCode and queryErrors) decide how the store answers,
 * so each test sets them before calling Billing. check and query wait until the returned Result is
 * ready, so assertions always see settled values.
 */
package app.billing;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.activity.listeners.SaveChannelRunnable;
import app.async.Result;
import app.ui.LoadingDialog;

import c.a.a.a.BillingClient;
import c.a.a.a.BillingResult;
import c.a.a.a.h;
import c.a.a.a.j;

import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.activity.MainActivity;
import com.gardelia.casttotv.activity.SubscribeActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppTestSupport {

    private static h purchase(boolean renews) throws Exception {
        // Builds an h from JSON whose autoRenewing is renews, with an empty second argument.
        return new h("{\"orderId\":\"GPA.1\",\"productId\":\"com.castfree3\",\"autoRenewing\":" + renews + "}", "");
    }

    private static Result<Boolean> check() {
        Result<Boolean> r = Billing.getInstance().checkSubscription();
        // Waits until ready, so callers never read a Result that is still pending.
        waitFor(() -> r.ready);
        return r;
    }

    private static Result<List<h>> query(Activity activity) {
        Result<List<h>> r = Billing.getInstance().queryPurchases(activity, Billing.firstSku);
        waitFor(() -> r.ready);
        return r;
    }

    private static int status() {
        return Billing.getInstance().getSubscriptionStatus();
    }

    /** The app's first check completes the status live data; SubscribeActivity's check stores a purchase, moves the status and closes. */
    @Test
    public void checkSubscriptionStoresPurchases() throws Exception {
        waitForBilling();
        // The live data holds the status as a string, so status 0 reads as "0".
        assertEquals("0", Billing.getInstance().subscriptionStatusLiveData.value);
        // The owned item is INAPP and not renewing, yet the check still counts it and moves the
        // status to 1.
        BillingClient.owned.put(BillingClient.INAPP, List.of(purchase(false)));
        Activity activity = launch(SubscribeActivity.class, null);
        waitFor(activity::isFinishing);
        assertTrue(Billing.getInstance().hasAnyPurchases());
        assertEquals(1, status());
    }

    /** Purchases move 7 to 2 and others to 1; none moves 1 and 2 to 7 and keeps 0 and 7; the result tells if any. */
    @Test
    public void statusMoves() throws Exception {
        waitForBilling();
        // Index i pairs a starting status with the expected status after a check with and without
        // owned items. For example, i = 3 takes 7 to 2 when owned and leaves it at 7 when not.
        int[] from = {0, 1, 2, 7}, owned = {1, 1, 1, 2}, none = {0, 7, 7, 7};
        BillingClient.owned.put(BillingClient.SUBS, List.of(purchase(true)));
        for (int i = 0; i < 4; i++) {
            // The status is reset each round so every check starts from the listed value.
            Billing.getInstance().setSubscriptionStatus(from[i]);
            assertTrue(check().value);
            assertEquals(owned[i], status());
        }
        assertTrue(Billing.getInstance().hasAnyPurchases());
        // Clearing owned empties every sku type, so each check below finds nothing.
        BillingClient.owned.clear();
        for (int i = 0; i < 4; i++) {
            Billing.getInstance().setSubscriptionStatus(from[i]);
            assertFalse(check().value);
            assertEquals(none[i], status());
        }
        assertFalse(Billing.getInstance().hasAnyPurchases());
    }

    /** A bought sku carries the payload and ad-id token, closes the dialog, moves 7 to 2 and logs the trial start. */
    @Test
    public void queryPurchasesBuys() throws Exception {
        waitForBilling();
        Activity activity = launch(MainActivity.class, null);
        Billing.getInstance().setSubscriptionStatus(7);
        // OK makes the flow succeed; cancelChangesNothing leaves this unset and gets a cancel
        // instead.
        BillingClient.purchaseResponseCode = BillingClient.OK;
        h bought = query(activity).value.get(0);
        assertEquals(Billing.getInstance().buildJsonPayload(), bought.e());
        assertEquals(Billing.getInstance().buildAaidToken(), bought.json.getString("obfuscatedAccountId"));
        assertNull(shownDialog(LoadingDialog.class));
        assertEquals(2, status());
        assertTrue(Billing.getInstance().hasAnyPurchases());
        // 1500000 price micros is 1.5 units, which appears as revenue 1.5 in the third log entry.
        Billing.getInstance().logTrialStart(bought, new j("{\"price_amount_micros\":1500000}"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BranchEvent");
        // Entries 0 and 1 precede logTrialStart's own entry at index 2. Entry 0 is a trial start
        // at 4.99 and entry 1 a purchase; entry 3 is not inspected.
        assertEquals(4, logs.size());
        // Each message is an event name, a space, then JSON, so removing the prefix leaves
        // parseable JSON.
        JSONObject trial = new JSONObject(logs.get(0).msg.replace("START_TRIAL ", ""));
        assertEquals("USD", trial.getString("currency"));
        assertEquals(4.99, trial.getDouble("revenue"), 1e-9);
        assertTrue(logs.get(1).msg.startsWith("PURCHASE"));
        assertTrue(logs.get(2).msg.matches("START_TRIAL .*\"currency\":\"USD\".*\"revenue\":1.5.*"));
    }

    /** The store's cancel cancels the result and leaves status and purchases. */
    @Test
    public void cancelChangesNothing() {
        waitForBilling();
        FragmentActivity activity = launch(MainActivity.class, null);
        Billing.getInstance().setSubscriptionStatus(7);
        // No response code is set here and the flow ends cancelled, leaving status 7 and no owned
        // items.
        assertTrue(query(activity).cancelled);
        assertEquals(7, status());
        assertFalse(Billing.getInstance().hasAnyPurchases());
    }

    /** A loading dialog cancelled before the sku details arrive cancels the result and launches no purchase flow. */
    @Test
    public void cancelledDialogLaunchesNoFlow() {
        waitForBilling();
        FragmentActivity activity = launch(MainActivity.class, null);
        Billing.getInstance().setSubscriptionStatus(7);
        BillingClient.purchaseResponseCode = BillingClient.OK;
        Result<List<h>> r = Billing.getInstance().queryPurchases(activity, Billing.firstSku);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The dialog's own cancel is posted behind the store's answer: dispatch it as the dialog does, ahead of it.
        LoadingDialog loading = (LoadingDialog) activity.getSupportFragmentManager().findFragmentByTag("LoadingDialog");
        // The cancel is dispatched directly before pass lets the sku details arrive, so chainTo
        // finds result already settled.
        loading.onCancel(loading.getDialog());
        pass(500);
        assertTrue(r.cancelled);
        assertEquals(7, status());
        // With OK configured, owned staying empty is the evidence that no flow ran.
        assertTrue(BillingClient.owned.isEmpty());
    }

    /** Queries made before the status is known run once it is: a missing sku fails with code 4, a bought one moves 0 to 1. */
    @Test
    public void queryWaitsForStatus() throws Exception {
        waitForBilling();
        Activity activity = launch(MainActivity.class, null);
        // A fresh Billing rather than the shared one, so its status is still unknown and its
        // queries must wait.
        Billing billing = new Billing();
        BillingClient.purchaseResponseCode = BillingClient.OK;
        Result<List<h>> missing = billing.queryPurchases(activity, "none");
        Result<List<h>> bought = billing.queryPurchases(activity, Billing.firstSku);
        // After pass(500), neither query has settled or shown a loading dialog, which shows they
        // are waiting.
        pass(500);
        assertNull(shownDialog(LoadingDialog.class));
        assertFalse(missing.ready || bought.ready);
        // The status check releases both queued queries: the missing sku fails and the known one
        // buys.
        billing.checkSubscription();
        waitFor(() -> bought.ready);
        assertEquals(4, ((BillingException) missing.error).responseCode);
        assertEquals("Sku is not found", ShadowToast.getTextOfLatestToast());
        assertTrue(bought.isSuccess());
        // Starting from status 0, the bought query moves it to 1, the same move as statusMoves'
        // owned column.
        assertEquals(1, status());
    }

    /** A failed subscriptions query fails the check with its message; a flow error without one shows its code. */
    @Test
    public void errorsReachCaller() {
        waitForBilling();
        Activity activity = launch(MainActivity.class, null);
        Billing.getInstance().setSubscriptionStatus(2);
        // The SUBS query answers 6 with a message, and the check's error must carry both.
        BillingClient.queryErrors.put(BillingClient.SUBS, new BillingResult(6, "Store down"));
        Result<Boolean> r = check();
        assertEquals(6, ((BillingException) r.error).responseCode);
        assertEquals("Store down", r.error.getMessage());
        // A failed check leaves the status at 2.
        assertEquals(2, status());
        BillingClient.purchaseResponseCode = 5;
        assertTrue(query(activity).isFailure());
        // The toast is "Google Play Error: " followed by the code, here 5.
        assertEquals("Google Play Error: 5", ShadowToast.getTextOfLatestToast());
    }

    /** PurchaseWrapper.g(): a null override keeps the wrapped answer, any other value replaces it. */
    @Test
    public void wrapperOverridesRenewal() throws Exception {
        assertTrue(new PurchaseWrapper(purchase(true), null).g());
        assertFalse(new PurchaseWrapper(purchase(false), null).g());
        assertFalse(new PurchaseWrapper(purchase(true), false).g());
        assertTrue(new PurchaseWrapper(purchase(false), true).g());
    }

    /** InitTask's ad id and the saved channel make the payload and tokens; no ad id gives null, no channel NULL. */
    @Test
    public void tokens() throws Exception {
        waitForBilling();
        Billing billing = Billing.getInstance();
        String id = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();
        // 36 characters is the dashed hexadecimal form: 32 hex digits plus four dashes.
        assertEquals(36, Billing.adId.length());
        assertEquals(id, Billing.adId);
        // The expected token is "A:" plus unpadded Base64 of the id's 16 bytes, parsed from its
        // hex digits once the dashes are removed.
        assertEquals("A:" + Base64.getEncoder().withoutPadding().encodeToString(HexFormat.of().parseHex(id.replace("-", ""))),
                billing.buildAaidToken());
        JSONObject payload = new JSONObject(billing.buildJsonPayload());
        assertEquals(id, payload.getString("aaid"));
        assertEquals("NULL", payload.getString("adChannel"));
        assertEquals("C:TlVMTA", billing.buildChannelToken());
        // A fixed id with mixed-case hex digits; the expected token follows the same rule.
        Billing.adId = "01234567-89AB-CDEF-0123-456789abcdef";
        assertEquals("A:ASNFZ4mrze8BI0VniavN7w", billing.buildAaidToken());
        // Saving channel fb changes the channel token and, further down, the payload's adChannel.
        new SaveChannelRunnable(null, "fb").run();
        assertEquals("C:ZmI", billing.buildChannelToken());
        Billing.adId = null;
        // With no ad id the aaid token is null and the payload leaves out aaid entirely, keeping
        // only adChannel.
        assertNull(billing.buildAaidToken());
        assertEquals("{\"adChannel\":\"fb\"}", billing.buildJsonPayload());
    }
}
