/*
 * Cancels the given Result when a dialog is cancelled, so anything waiting on it sees a
 * cancellation instead of a value.
 */
package app.billing;

import android.content.DialogInterface;

import app.async.Result;

public class CancelListener implements DialogInterface.OnCancelListener {

    public final Result callback;

    public CancelListener(BillingRepository billingRepository, Result result) {
        this.callback = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        callback.cancel();
    }
}
