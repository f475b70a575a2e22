/*
 * A Result callback on the owned-items map load: an empty map calls markPending and a non-empty
 * map calls toggleStatus.
 */
package app.billing;

import app.async.Result;

import java.util.List;
import java.util.Map;

/**
 * Moves the stored status by the loaded purchases, then releases the queries that waited for it.
 */
public class StatusCallback implements Result.ResultCallback<Map<String, List<c.a.a.a.h>>> {

    public final Billing billing;

    public StatusCallback(Billing billing) {
        this.billing = billing;
    }

    @Override
    public void onResult(Result<Map<String, List<c.a.a.a.h>>> result) {
        // A failed or cancelled load calls neither method but still republishes below.
        if (result.isSuccess()) {
            if (result.value.isEmpty()) {
                Billing.markPending(billing);
            } else {
                Billing.toggleStatus(billing);
            }
        }
        // Runs for every outcome and publishes the status as its decimal string, so status 0
        // becomes "0".
        Billing.getStatusLiveData(billing).setValue(String.valueOf(billing.getSubscriptionStatus()));
    }
}
