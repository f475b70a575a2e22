/*
 * A mapper from SKU details to the Result of a purchase flow. Null details give an already failed
 * Result with BillingException code 4 and "Sku is not found". Otherwise it returns the
 * repository's fetchPurchasesForSku result for the stored activity, SKU, JSON payload and ad-id
 * token.
 */
package app.billing;

import android.app.Activity;

import app.async.Result;

import java.util.List;

public class SkuMapper implements Result.Mapper {
    public final String aaidToken;
    public final Activity activity;
    public final String sku;
    public final BillingRepository owner;
    public final String jsonPayload;

    public SkuMapper(BillingRepository billingRepository, Activity activity, String sku, String jsonPayload, String aaidToken) {
        this.owner = billingRepository;
        this.activity = activity;
        this.sku = sku;
        this.jsonPayload = jsonPayload;
        this.aaidToken = aaidToken;
    }


    @Override
    public Object apply( Object value) {
        c.a.a.a.j skuDetails = (c.a.a.a.j) value;
        // Both branches return a Result, so whoever chains this mapper always gets one back.
        if (skuDetails == null) {
            Result<List<c.a.a.a.h>> r1 = new Result<>();
            r1.setError(new BillingException(4, "Sku is not found"));
            return r1;
        }
        return owner.fetchPurchasesForSku(activity, skuDetails, sku, jsonPayload, aaidToken);
    }
}
