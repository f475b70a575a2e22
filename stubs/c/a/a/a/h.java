// Stand-in for the Play Billing library's Purchase (shrunk name c.a.a.a.h): reads the purchase's
// JSON as the store wrote it.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class h {

    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public h(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /** Order id. */
    public String a() {
        return json.optString("orderId");
    }

    /** Package name. */
    public String b() {
        return json.optString("packageName");
    }

    /** Purchase state: 1 purchased. */
    public int c() {
        return json.optInt("purchaseState");
    }

    /** Purchase token. */
    public String d() {
        return json.optString("purchaseToken");
    }

    /** Developer payload. */
    public String e() {
        return json.optString("developerPayload");
    }

    /** Sku. */
    public String f() {
        return json.optString("productId");
    }

    /** Whether the subscription renews. */
    public boolean g() {
        return json.optBoolean("autoRenewing");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof h && originalJson.equals(((h) obj).originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** Stand-in for Purchase.PurchasesResult: the query's outcome and the purchases it found. */
    public static class a_2 {

        public final BillingResult billingResult;
        public final List<h> purchases;

        public a_2(BillingResult billingResult, List<h> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public BillingResult a() {
            return billingResult;
        }

        public List<h> b() {
            return purchases;
        }

        public int c() {
            return billingResult.a;
        }
    }
}
