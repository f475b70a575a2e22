/*
 * Handles the purchase query started from the guide. A successful result is logged and closes the
 * guide. The current subscription state then decides what happens next. If subscribed, a message
 * dialog is shown, and its dismissal resets the guide through GuideDismissListener. Otherwise the
 * guide is reset at once to its first page with the close button hidden.
 */
package app.dialog;

import android.view.View;

import app.billing.Billing;
import app.billing.MessageDialog;
import app.async.Result;

import app.util.Utils;

import com.gardelia.casttotv.R;

import java.util.List;

public class GuideSubscribeCallback implements Result.ResultCallback<List<c.a.a.a.h>> {

    public final GuideDialog guideDialog;

    public GuideSubscribeCallback(GuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onResult(Result<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            Utils.logEvent("start_trial_guide", Billing.firstSku);
            // The guide is dismissed only on success; the subscription check below still runs.
            this.guideDialog.dismiss();
        }
        if (Billing.getInstance().isSubscribed()) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.messageRes = R.string.google_tip_3;
            messageDialog.setOnDismissListener(new GuideDismissListener(this));
            messageDialog.showDialog();
        } else {
            // This reset matches what the close button's handler in GuideDialog does.
            GuideDialog.getSecondGuide(this.guideDialog).setVisibility(View.GONE);
            GuideDialog.getFirstGuide(this.guideDialog).setVisibility(View.VISIBLE);
            GuideDialog.getCloseButton(this.guideDialog).setVisibility(View.GONE);
        }
    }
}
