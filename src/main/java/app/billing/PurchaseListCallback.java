/*
 * Passes a deferred purchase fetch on to the Result that queryPurchases handed out. Success sets
 * that value and then runs handlePurchases, cancellation cancels it, and any other failure passes
 * the error along.
 */
package app.billing;

import app.async.Result;

import java.util.List;

public class PurchaseListCallback implements Result.ResultCallback<List<c.a.a.a.h>> {
    public final SkuQueryCallback parent;

    public PurchaseListCallback(SkuQueryCallback skuQueryCallback) {

        this.parent = skuQueryCallback;
    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            parent.callback.setValue(result.value);
            Billing.onPurchasesLoaded(parent.billing, result.value);
        } else if (result.cancelled) {
            parent.callback.cancel();
        } else {
            parent.callback.setError(result.error);

        }
    }


}
