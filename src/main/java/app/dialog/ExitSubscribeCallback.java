/*
 * Handles the result of the purchase query that the exit dialog starts. A successful result is
 * only logged; the current subscription state then decides what happens. If subscribed, a message
 * dialog is shown whose dismissal closes the exit dialog through ExitDismissListener; otherwise
 * the exit dialog closes at once.
 */
package app.dialog;

import app.billing.Billing;
import app.billing.MessageDialog;
import app.async.Result;

import app.util.Utils;

import com.gardelia.casttotv.R;

import java.util.List;

/**
 * Handles the secondSku purchase result. The exit dialog is dismissed on every path, after the
 * message dialog when subscribed.
 */
public class ExitSubscribeCallback implements Result.ResultCallback<List<c.a.a.a.h>> {

    public final ExitDialog exitDialog;

    public ExitSubscribeCallback(ExitDialog exitDialog) {
        this.exitDialog = exitDialog;
    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            Utils.logEvent("start_trial5", Billing.secondSku);
        }
        // Checked even when the query failed, so an existing subscription still gets the message.
        if (Billing.getInstance().isSubscribed()) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.messageRes = R.string.google_tip_3;
            messageDialog.setOnDismissListener(new ExitDismissListener(this));
            messageDialog.showDialog();
        } else {
            exitDialog.dismiss();
        }
    }
}
