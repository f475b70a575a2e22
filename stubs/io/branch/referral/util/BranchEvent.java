// Stand-in for the Branch SDK's BranchEvent: events are logged with android.util.Log (tag
// "BranchEvent"), nothing is sent.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchEvent {
    private final BRANCH_STANDARD_EVENT event;
    private String transactionId;
    private CurrencyType currency;
    private Double revenue;
    private String description;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent setTransactionID(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    public boolean logEvent(Context context) {
        JSONObject fields = new JSONObject();
        try {
            if (transactionId != null) fields.put("transaction_id", transactionId);
            if (currency != null) fields.put("currency", currency.name());
            if (revenue != null && !revenue.isNaN() && !revenue.isInfinite()) fields.put("revenue", revenue.doubleValue());
            if (description != null) fields.put("description", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e); // cannot happen: names are non-null, values finite
        }
        Log.i("BranchEvent", event.name() + " " + fields);
        // This is always true here, even with no Branch instance, whereas the SDK returns false
        // when it cannot queue the event.
        return true;
    }
}
