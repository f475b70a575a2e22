/*
 * Billing is a lazily created singleton that keeps a subscription status code in the default
 * SharedPreferences under "subscription-status" and talks to BillingRepository.shared for purchase
 * data. getInstance builds it, which posts an InitTask to the main thread, then initialises the
 * repository with publicKey and starts checkSubscription. queryPurchases waits until
 * subscriptionStatusLiveData is ready, then asks the repository to fetch purchases with a JSON
 * payload, an ad-id token and a channel token. Loaded purchases come back to handlePurchases,
 * which queries SKU details for Branch event logging and moves the status to 1 or 2. The status
 * codes used here are 0 (nothing stored), 1, 2 (subscribed) and 7, which markPending sets and the
 * next update turns into 2.
 */
package app.billing;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.async.MainThreadExecutor;
import app.async.Result;

import com.gardelia.casttotv.app.CastApplication;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Billing {


    /**
     * Read only when the singleton is first built in getInstance, so changing it afterwards has no
     * effect on the repository.
     */
    public static String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * The SKU that the shown dialogs query and attach to their logged events.
     */
    public static String firstSku = "com.castfree3";
    public static String secondSku = "com.castfree7";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference
     * before its fields are visible to other threads.
     */
    public static volatile Billing instance;
    /**
     * Static and shared by buildJsonPayload and buildAaidToken; when it is null or empty the ad-id
     * token is null.
     */
    public static String adId;
    /**
     * queryPurchases defers its fetch until this Result is ready.
     */
    public Result<String> subscriptionStatusLiveData = new Result<>();

    static {
        Pattern.compile("[^ 　\\x01-\\x1f\\x7f\\u205f-\\u206f\\u2028-\\u202f\\u2000-\\u200f]+");
    }

    /**
     * Each entry's index is its value, and the static block below uses that to fill HEX_VALUES.
     */
    public final static String HEX_DIGITS[] = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
    // Maps a hex digit character (either case) to its value
    public final static int HEX_VALUES[] = new int[256];
    static {
        // Every char that is not a hex digit maps to 0, so hexToBin turns a stray 'g' into 0
        // rather than failing; chars are used as indexes, so input must stay below 256.
        Arrays.fill(HEX_VALUES,0);
        for(int i = 0, n = HEX_DIGITS.length; i < n; ++i){
            String digit = HEX_DIGITS[i];
            // Both cases get the same value, for example 'A' and 'a' both map to 10.
            HEX_VALUES[digit.charAt(0)] = (byte)i;
            HEX_VALUES[digit.toLowerCase().charAt(0)] = (byte)i;
        }
    }

    /**
     * The InitTask runs later on the main thread, not during construction; callers should go
     * through getInstance.
     */
    public Billing() {
        MainThreadExecutor.getInstance().execute(new InitTask(this));
    }

    public static Billing getInstance() {
        if (instance == null) {
            synchronized (Billing.class) {
                if (instance == null) {
                    // Published only once set up, so that no other thread sees it half done.
                    Billing billing = new Billing();
                    // A failing repository init is only printed, and checkSubscription still runs
                    // afterwards.
                    try {
                        BillingRepository.init(CastApplication.instance, publicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    billing.checkSubscription();
                    instance = billing;
                }
            }
        }
        return instance;
    }

    /**
     * These static forwarders let callbacks such as SkuQueryCallback build the same three values
     * that queryPurchases passes directly.
     */
    public static String getJsonPayload(Billing billing) {
        return billing.buildJsonPayload();
    }

    public static String getAaidToken(Billing billing) {
        return billing.buildAaidToken();
    }

    public static String getChannelToken(Billing billing) {
        return billing.buildChannelToken();
    }

    public final int getSubscriptionStatus() {
        // Returns 0 when no status has ever been stored.
        return PreferenceManager.getDefaultSharedPreferences(CastApplication.instance).getInt("subscription-status", 0);
    }

    public final void setSubscriptionStatus(int status) {
        // apply() writes to disk later, but the in-memory preferences change at once, so an
        // immediate getSubscriptionStatus sees the new value.
        PreferenceManager.getDefaultSharedPreferences(CastApplication.instance).edit().putInt("subscription-status", status).apply();
    }

    public final String buildJsonPayload() {
        // The literal "NULL" is used when no channel was stored.
        String channel = PreferenceManager.getDefaultSharedPreferences(CastApplication.instance).getString("adChannel", "NULL");

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("adChannel", channel);
            // JSONObject.put with a null value leaves the key out, so with no adId the payload is
            // just {"adChannel":"NULL"}.
            jsonObject.put("aaid", adId);
            return jsonObject.toString();

        } catch (Exception ignore) {

        }
        // Reached only if a put throws.
        return "{}";
    }

    public final String buildAaidToken() {
        if (!TextUtils.isEmpty(adId)) {
            // Dashes are dropped so the id decodes as hex pairs; flag 3 is Base64.NO_PADDING plus
            // NO_WRAP. For example "ab-cd" becomes bytes 0xAB 0xCD and the token "A:q80".
            String payload = adId.replace("-", "");
            return "A:" + Base64.encodeToString(hexToBin(payload), 3);
        }
        // A null token is passed on unchanged to fetchPurchases.
        return null;
    }

    public final String buildChannelToken() {
        String channel = PreferenceManager.getDefaultSharedPreferences(CastApplication.instance).getString("adChannel", "NULL");
        // Same Base64 flags as the ad-id token; with the default channel "NULL" the result is
        // "C:TlVMTA".
        return "C:" + Base64.encodeToString(channel.getBytes(), 3);
    }

    public boolean isSubscribed() {
        // Only 2 counts as subscribed; 1 and the pending 7 do not.
        return getSubscriptionStatus() == 2;
    }

    public boolean hasAnyPurchases() {
        // True as soon as any SKU type has a non-empty list; an empty map, or one holding only
        // empty lists, gives false.
        for (Map.Entry<String, List<c.a.a.a.h>> entry : BillingRepository.shared.purchases.entrySet()) {
            if (!entry.getValue().isEmpty()) return true;
        }
        return false;
    }

    public static void markPending(Billing billing){
        int status =  billing.getSubscriptionStatus();
        // Only 1 or 2 become 7; every other status is left as it is.
        if (status == 1 || status ==2){
            billing.setSubscriptionStatus(7);
        }
    }

    public static void toggleStatus(Billing billing){
        // 7 becomes 2 and anything else becomes 1, the same rule as at the end of handlePurchases.
        // So 2 is reached only through 7: 1, then markPending gives 7, then this gives 2, and
        // calling it again gives 1.
        if (billing.getSubscriptionStatus() == 7) {
            billing.setSubscriptionStatus(2);
        } else {
            billing.setSubscriptionStatus(1);
        }
    }

    public static Result getStatusLiveData(Billing billing) {
        return billing.subscriptionStatusLiveData;
    }

    /**
     * The returned Result gets true once the loaded purchases map has at least one entry, through
     * NonEmptyMapFunction; StatusCallback also receives the raw load result.
     */
    public Result<Boolean> checkSubscription() {
        Result r = new Result();
        Result loadSubscriptionStatus = BillingRepository.shared.loadSubscriptionStatus(false);

        loadSubscriptionStatus.addCallback(new StatusCallback(this));

        loadSubscriptionStatus.chainTo(r, new NonEmptyMapFunction(this));

        return r;
    }

    public static void onPurchasesLoaded(Billing billing, List purchases) {
        billing.handlePurchases(purchases);
    }

    public final void handlePurchases(List<c.a.a.a.h> purchases) {
        // An empty list changes no status and logs no events.
        if (purchases.size() == 0) {
            return;
        }

        // Only the first purchase is used; its f() value is the key for the SKU details query.
        c.a.a.a.h purchase = purchases.get(0);

        Result<c.a.a.a.j> liveSKUDetailData = BillingRepository.shared.querySkuDetails(purchase.f());

        liveSKUDetailData.addCallback(new TrialStartCallback(this,purchase));

        // The status changes right away and does not wait for the SKU details.
        if (getSubscriptionStatus() == 7) {
            setSubscriptionStatus(2);
        } else {
            setSubscriptionStatus(1);
        }
    }

    public void logTrialStart(c.a.a.a.h purchase, c.a.a.a.j skuDetails) {

        String currency = skuDetails.b.optString("price_currency_code");
        // A missing currency code falls back to "USD", and the code is upper-cased before the
        // CurrencyType lookup.
        currency = TextUtils.isEmpty(currency)? "USD" : currency;
        // Revenue is price_amount_micros divided by one million, for example 2990000 gives 2.99;
        // optLong returns 0 when the field is absent. A separate PURCHASE event with no details
        // follows.
        new BranchEvent(BRANCH_STANDARD_EVENT.START_TRIAL)
                .setTransactionID(purchase.a())
                .setCurrency(CurrencyType.getValue(currency.toUpperCase()))
                .setRevenue(skuDetails.b.optLong("price_amount_micros") /1e6)
                .setDescription(skuDetails.a())
                .logEvent(CastApplication.instance);

        new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE).logEvent(CastApplication.instance);
    }

    public Result<List<c.a.a.a.h>> queryPurchases(Activity activity, String sku) {
        // If the status is not ready yet, a fresh Result is returned and SkuQueryCallback fills it
        // later; either way, a successful fetch ends in handlePurchases.
        if (!subscriptionStatusLiveData.ready) {
            Result<List<c.a.a.a.h>> result = new Result<>();
            subscriptionStatusLiveData.addCallback(new SkuQueryCallback(this, activity, sku, result));
            return result;
        }
        // The tokens are built now, from the current adId and stored channel.
        Result<List<c.a.a.a.h>> result = BillingRepository.shared.fetchPurchases(activity, sku, buildJsonPayload(), buildAaidToken(), buildChannelToken());
        result.addCallback(new PurchaseRefreshCallback(this));
        return result;
    }

    /**
     * Null or empty input gives an empty array; for example "abc" is padded to "abc0" and gives
     * 0xAB, 0xC0.
     */
    private byte[] hexToBin(final String str) {
        final int length = (str == null ? 0 : str.length());
        if (length == 0) return new byte[0];
        // An odd-length input is padded with a trailing zero digit
        final String string = length % 2 != 0 ? (str + "0") : str;
        final byte bytes[] = new byte[string.length() / 2];
        for(int i = 0, n = string.length(); i < n; i+=2){
            final char ch0 = string.charAt(i);
            final char ch1 = string.charAt(i+1);
            final int idx0 = HEX_VALUES[ch0];
            final int idx1 = HEX_VALUES[ch1];
            // The first digit is the high nibble: 'a','b' gives (10<<4)|11 = 171, stored as the
            // byte -85.
            bytes[i / 2] = (byte)((idx0 << (4)) | idx1);
        }
        return bytes;
    }
}
