/*
 * Closes the loading dialog once the SKU details query finishes, whatever the outcome, and on
 * failure shows the error. A BillingException with an empty message becomes "Query Failed: "
 * followed by its response code.
 */
package app.billing;

import android.text.TextUtils;

import app.async.Result;
import app.ui.LoadingDialog;
import app.util.Utils;

public class ErrorDialogCallback implements Result.ResultCallback<c.a.a.a.j> {

    public final LoadingDialog dialog;

    public ErrorDialogCallback(BillingRepository billingRepository, LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public void onResult(Result<c.a.a.a.j> result) {
        // The dialog is dismissed first, so it closes on success as well, where nothing else is
        // shown.
        dialog.dismiss();

        if (result.isFailure()) {
            Exception error = result.error;

            if (error instanceof BillingException) {
                BillingException be = (BillingException) error;
                if (TextUtils.isEmpty(be.getMessage())) {
                    Utils.showMessage("Query Failed: " + be.responseCode);
                } else {
                    Utils.showMessage(be.getMessage());
                }
            } else {
                Utils.showMessage(error.getMessage());
            }
        }
    }
}
