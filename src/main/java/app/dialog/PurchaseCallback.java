/*
 * Handles the end of the purchase query started from ResultDialog. It logs a trial event on
 * success. Then, if the stored status counts as subscribed, it shows a tip dialog that closes the
 * result dialog when dismissed; otherwise it closes the result dialog at once.
 */
package app.dialog;

import app.async.Result;
import app.billing.Billing;
import app.billing.MessageDialog;
import app.util.Utils;

import com.gardelia.casttotv.R;

import java.util.List;

public class PurchaseCallback implements Result.ResultCallback<List<c.a.a.a.h>> {
    public final ResultDialog owner;

    public PurchaseCallback(ResultDialog resultDialog) {
        this.owner = resultDialog;
    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            Utils.logEvent("start_trial4", Billing.firstSku);
        }

        // This also runs after failures and cancellations, so the result dialog closes through one
        // of the two branches.
        if (Billing.getInstance().isSubscribed()) {
            MessageDialog dialog = new MessageDialog();
            dialog.messageRes = R.string.google_tip_3;
            dialog.setOnDismissListener(new DismissListener(this));
            dialog.showDialog();
        } else {
            owner.dismiss();
        }
    }

}
