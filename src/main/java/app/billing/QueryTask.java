/*
 * A background task that gathers the current purchases into a map keyed by SKU type: "inapp", and
 * "subs" when the client supports subscriptions. runInBackground queries the client and returns
 * that map, or null after a failed subscription query. onFinished then stores a non-null map in
 * the repository and completes the callback with it.
 */
package app.billing;

import app.async.BackgroundTask;
import app.async.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryTask extends BackgroundTask {

    public final BillingRepository owner;
    public final Result callback;

    public QueryTask(BillingRepository billingRepository, Result result) {
        this.owner = billingRepository;
        this.callback = result;

    }

    @Override
    public Object runInBackground(Object input) {

        Map<String, List<c.a.a.a.h>> purchases = new HashMap<>();
        c.a.a.a.h.a_2 inApp = BillingRepository.getClient(owner).a("inapp");

        // Code 0 means success. A failed in-app query is skipped quietly, leaving no "inapp" key,
        // and does not stop the subscription query.
        if (inApp.c() == 0) {
            List<c.a.a.a.h> inappPurchases = inApp.b();
            BillingRepository.addPurchases(owner, "inapp", inappPurchases, purchases);
        }
        if (BillingRepository.supportsSubscriptions(owner)) {
            c.a.a.a.h.a_2 subs = BillingRepository.getClient(owner).a("subs");
            int code = subs.c();
            if (code == 0) {
                List<c.a.a.a.h> subPurchases = subs.b();
                BillingRepository.addPurchases(owner, "subs", subPurchases, purchases);
            } else {
                // The error is reported here, and the null return makes onFinished skip both
                // storing and setValue, so the callback does not also get a value.
                callback.setError(new BillingException(code, subs.a().b));
                purchases = null;
            }
        }

        return purchases;
    }

    @Override
    public void onFinished(Object result) {
        Map purchases = (Map) result;

        // Null means runInBackground has already reported an error.
        if (purchases != null) {
            BillingRepository.storePurchases(owner, purchases);
            callback.setValue(purchases);
        }

    }
}
