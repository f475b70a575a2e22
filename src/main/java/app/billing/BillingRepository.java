/*
 * Every store operation returns a Result. Owned items are loaded through QueryTask, sku details
 * through the client's callback, and a purchase through launchBillingFlow, whose answer comes back
 * to onPurchasesUpdated. fetchPurchases joins these steps by chaining Results: a loading dialog,
 * the sku lookup, then the flow. purchaseFlow is the single slot that connects a launched flow to
 * that answer. Each launch replaces it, so an answer settles only the most recently launched flow.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import app.async.Result;
import app.ui.LoadingDialog;

import c.a.a.a.BillingClient;
import c.a.a.a.BillingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the store: owned purchases, sku details and the purchase flow.
 */
public class BillingRepository implements BillingClient.PurchasesUpdatedListener {

    /**
     * Assigned by init and null before that.
     */
    public static BillingRepository shared;

    public final BillingClient client;
    /**
     * Owned purchases by sku type, as the last query or purchase left them.
     */
    public Map<String, List<c.a.a.a.h>> purchases = new HashMap<>();
    public Result<Object> purchaseFlow;

    public BillingRepository(Context context) {
        client = new BillingClient(context, this);
    }

    public static void init(Context context, String publicKey) {
        shared = new BillingRepository(context);
    }

    public static BillingClient getClient(BillingRepository repository) {
        return repository.client;
    }

    public static boolean supportsSubscriptions(BillingRepository repository) {
        // True only when the client answers OK for SUBSCRIPTIONS; any other code counts as
        // unsupported.
        return repository.client.isFeatureSupported(BillingClient.SUBSCRIPTIONS) == BillingClient.OK;
    }

    /**
     * Only a non-empty list is added, so an empty map means no purchase.
     */
    public static void addPurchases(BillingRepository repository, String skuType, List<c.a.a.a.h> list,
                                    Map<String, List<c.a.a.a.h>> purchases) {
        if (list != null && !list.isEmpty()) {
            // put replaces: a non-empty list for a sku type already present overwrites the old
            // list rather than merging with it.
            purchases.put(skuType, list);
        }
    }

    public static void storePurchases(BillingRepository repository, Map<String, List<c.a.a.a.h>> purchases) {
        // The whole map reference is swapped, so any sku type missing from the new map disappears
        // from purchases.
        repository.purchases = purchases;
    }

    public Result<Map<String, List<c.a.a.a.h>>> loadSubscriptionStatus(boolean forceRefresh) {
        Result<Map<String, List<c.a.a.a.h>>> result = new Result<>();
        // QueryTask is handed the Result to settle and null as its input. The caller gets the
        // Result back before it settles.
        new QueryTask(this, result).execute(null);
        return result;
    }

    /**
     * The value is null when the store has no such sku.
     */
    public Result<c.a.a.a.j> querySkuDetails(String sku) {
        final Result<c.a.a.a.j> result = new Result<>();
        // The query asks for the SUBS type with a one-element list. The callback settles result on
        // whatever thread the client uses, and complete then moves queued callbacks to the main
        // thread.
        client.querySkuDetails(BillingClient.SUBS, Collections.singletonList(sku), (billingResult, details) -> {
            if (billingResult.a != BillingClient.OK) {
                result.setError(new BillingException(billingResult.a, billingResult.b));
            } else {
                result.setValue(details.isEmpty() ? null : details.get(0));
            }
        });
        return result;
    }

    public Result<List<c.a.a.a.h>> fetchPurchases(Activity activity, String sku, String jsonPayload,
                                                  String aaidToken, String channelToken) {
        Result<List<c.a.a.a.h>> result = new Result<>();
        // The dialog is shown before the lookup starts so the user can cancel while details load.
        // CancelListener is given result. Because chainTo skips a target that is already settled,
        // a cancel before the details arrive means SkuMapper never runs, as BillingTest checks.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.setOnCancelListener(new CancelListener(this, result));
        loadingDialog.showDialog();
        Result<c.a.a.a.j> skuDetails = querySkuDetails(sku);
        // Added before chainTo, so this callback sees the sku lookup's outcome before the mapper
        // runs.
        skuDetails.addCallback(new ErrorDialogCallback(this, loadingDialog));
        // If SkuMapper returns a Result, as fetchPurchasesForSku does, result waits for that
        // flow's outcome instead of taking the Result itself.
        skuDetails.chainTo(result, new SkuMapper(this, activity, sku, jsonPayload, aaidToken));
        result.addCallback(done -> {
            // Only failures reach ErrorCallback. A user cancel is not a failure, so it produces no
            // error handling here.
            if (done.isFailure()) {
                new ErrorCallback(this).onResult(done);
            }
        });
        return result;
    }

    public Result<List<c.a.a.a.h>> fetchPurchasesForSku(Activity activity, c.a.a.a.j skuDetails, String sku,
                                                        String jsonPayload, String aaidToken) {
        // Must be set before launchBillingFlow because onPurchasesUpdated settles whatever
        // purchaseFlow holds when the answer arrives.
        purchaseFlow = new Result<>();
        Result<List<c.a.a.a.h>> result = new Result<>();
        // purchaseFlow holds a plain Object. result, typed as a list, takes its value through
        // ListCastFunction, while a cancel or error passes through unchanged.
        purchaseFlow.chainTo(result, new ListCastFunction(this));
        client.launchBillingFlow(activity, skuDetails, jsonPayload, aaidToken);
        return result;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<c.a.a.a.h> list) {
        // On OK the list is recorded under SUBS before purchaseFlow settles, so callbacks already
        // see the updated map. addPurchases skips a null or empty list.
        if (billingResult.a == BillingClient.OK) {
            addPurchases(this, BillingClient.SUBS, list, purchases);
            purchaseFlow.setValue(list);
        } else if (billingResult.a == BillingClient.USER_CANCELED) {
            purchaseFlow.cancel();
        } else {
            purchaseFlow.setError(new BillingException(billingResult.a, billingResult.b));
        }
    }
}
