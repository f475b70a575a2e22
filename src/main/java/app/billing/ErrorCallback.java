/*
 * Shows a message for a failed purchase result. A BillingException with an empty message shows
 * "Google Play Error: " followed by its response code; otherwise the exception's own message is
 * shown.
 */
package app.billing;

import android.text.TextUtils;

import app.async.Result;
import app.util.Utils;

import java.util.List;

public class ErrorCallback implements Result.ResultCallback<List<c.a.a.a.h>> {

    public ErrorCallback(BillingRepository repository) {

    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {

        // Reads result.error directly, so this callback expects to be attached only where the
        // result carries an error.
        if (result.error instanceof BillingException) {
            BillingException be = (BillingException) result.error;
            if (TextUtils.isEmpty(be.getMessage())) {
                Utils.showMessage("Google Play Error: " + be.responseCode);
            } else {
                Utils.showMessage(be.getMessage());
            }
        } else {
            Utils.showMessage(result.error.getMessage());
        }
    }
}
