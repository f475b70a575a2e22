// Stand-in for the Play Billing library's client, whose store cannot be reached here: an in-memory
// store. It answers unpaid: it owns no purchase and a purchase flow ends cancelled by the user,
// unless a test's own call puts a purchase into owned or sets purchaseResponseCode to OK.
package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
    public static final String SUBSCRIPTIONS = "subscriptions";

    /** The store's product list. */
    public static final String[] PRODUCTS = {
            "{\"productId\":\"com.castfree3\",\"type\":\"subs\",\"price\":\"$4.99\",\"price_amount_micros\":4990000,"
                    + "\"price_currency_code\":\"USD\",\"freeTrialPeriod\":\"P3D\",\"subscriptionPeriod\":\"P1W\","
                    + "\"description\":\"Cast Pro, 3-day free trial\"}",
            "{\"productId\":\"com.castfree7\",\"type\":\"subs\",\"price\":\"$9.99\",\"price_amount_micros\":9990000,"
                    + "\"price_currency_code\":\"USD\",\"freeTrialPeriod\":\"P7D\",\"subscriptionPeriod\":\"P1M\","
                    + "\"description\":\"Cast Pro, 7-day free trial\"}"};

    /** Owned purchases by sku type. */
    public static final Map<String, List<h>> owned = new ConcurrentHashMap<>();
    /** A failed answer to the purchases query of a sku type. */
    public static final Map<String, BillingResult> queryErrors = new ConcurrentHashMap<>();
    /** How the next purchase flow ends. */
    public static int purchaseResponseCode = USER_CANCELED;

    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The client is usable at once here, while the library's client comes from
     * BillingClient.newBuilder(...).build() and must be connected with startConnection before
     * these calls work.
     */
    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * This always answers OK whatever the feature, where the library asks the store and can answer
     * FEATURE_NOT_SUPPORTED.
     */
    public int isFeatureSupported(String feature) {
        return OK;
    }

    /** Owned purchases of a sku type. */
    public h.a_2 a(String skuType) {
        BillingResult error = queryErrors.get(skuType);
        if (error != null) {
            return new h.a_2(error, null);
        }
        List<h> purchases = owned.get(skuType);
        return new h.a_2(new BillingResult(OK, ""),
                purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    public void querySkuDetails(String skuType, List<String> skus, SkuDetailsResponseListener responseListener) {
        List<j> details = new ArrayList<>();
        try {
            for (String product : PRODUCTS) {
                j skuDetails = new j(product);
                if (skuType.equals(skuDetails.b.optString("type"))
                        && skus.contains(skuDetails.b.optString("productId"))) {
                    details.add(skuDetails);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(OK, ""), details));
    }

    /**
     * Ends with purchaseResponseCode; on OK the store now owns a new purchase of the sku.
     */
    public void launchBillingFlow(Activity activity, j skuDetails, String developerPayload, String accountId) {
        final int code = purchaseResponseCode;
        // The activity is never used and no purchase screen appears, whereas the library opens
        // Google Play's purchase UI over that activity.
        handler.post(() -> {
            if (code != OK) {
                listener.onPurchasesUpdated(new BillingResult(code, ""), null);
                return;
            }
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", context.getPackageName())
                        .put("productId", skuDetails.b.optString("productId"))
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 1)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("developerPayload", developerPayload)
                        .put("obfuscatedAccountId", accountId)
                        .put("autoRenewing", true);
                List<h> purchases = Collections.singletonList(new h(json.toString(), ""));
                List<h> ownedSubs = new ArrayList<>(owned.getOrDefault(SUBS, Collections.emptyList()));
                ownedSubs.addAll(purchases);
                owned.put(SUBS, ownedSubs);
                listener.onPurchasesUpdated(new BillingResult(OK, ""), purchases);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult billingResult, List<h> purchases);
    }

    public interface SkuDetailsResponseListener {
        void onSkuDetailsResponse(BillingResult billingResult, List<j> skuDetails);
    }
}
