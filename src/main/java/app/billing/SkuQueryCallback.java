/*
 * Runs the purchase fetch that queryPurchases deferred, once subscriptionStatusLiveData completes,
 * and links that fetch back to the waiting Result through PurchaseListCallback.
 */
package app.billing;

import android.app.Activity;

import app.async.Result;

public class SkuQueryCallback implements Result.ResultCallback<String> {

    public final Billing billing;
    public final Activity activity;
    public final String sku;
    public final Result callback;

    public SkuQueryCallback(Billing billing, Activity activity, String sku, Result callback) {
        this.billing = billing;
        this.activity = activity;
        this.sku = sku;
        this.callback = callback;
    }

    @Override
    public void onResult(Result<String> result) {
        // The tokens are built now, at completion time. The status result itself is never read, so
        // a failed status load still starts the fetch.
        BillingRepository.shared.fetchPurchases(activity,sku, Billing.getJsonPayload(billing),Billing.getAaidToken(billing),Billing.getChannelToken(billing)).addCallback(new PurchaseListCallback(this));
    }

}
