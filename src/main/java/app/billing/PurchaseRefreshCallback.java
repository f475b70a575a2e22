/*
 * When a direct purchase fetch succeeds, hands the list to Billing.handlePurchases; failures and
 * cancellations are ignored here.
 */
package app.billing;

import app.async.Result;

import java.util.List;

public class PurchaseRefreshCallback implements Result.ResultCallback<List<c.a.a.a.h>> {
    public final Billing billing;

    public PurchaseRefreshCallback(Billing billing) {
        this.billing = billing;
    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            Billing.onPurchasesLoaded(billing,result.value);
        }

    }
}
