/*
 * When SKU details for a purchase arrive, passes them with that purchase to Billing.logTrialStart,
 * which logs the Branch trial and purchase events.
 */
package app.billing;

import app.async.Result;

public class TrialStartCallback implements Result.ResultCallback<c.a.a.a.j> {

    public final Billing billing;
    public final c.a.a.a.h purchase;

    public TrialStartCallback(Billing billing, c.a.a.a.h purchase) {

        this.billing = billing;
        this.purchase = purchase;
    }

    @Override
    public void onResult(Result<c.a.a.a.j> result) {

        billing.logTrialStart(purchase,result.value);

    }

}
