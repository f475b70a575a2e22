/*
 * Decides what the subscribe screen does after a trial check, reading state from Billing instead
 * of from the result, which is ignored.
 */
package app.activity.listeners;

import app.billing.Billing;
import app.billing.MessageDialog;

import app.async.Result;

import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.SubscribeActivity;

public class TrialCheckCallback implements Result.ResultCallback<Boolean> {
  public final SubscribeActivity activity;

  public TrialCheckCallback(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result<Boolean> result) {
    // Checks run in order: status 7 shows a dialog with no message resource set; a subscription
    // shows the tip dialog and leaves on dismissal; any purchases leave at once; otherwise nothing
    // happens.
    boolean expired = Billing.getInstance().getSubscriptionStatus() == 7;

    if (expired) {
      MessageDialog message = new MessageDialog();
      message.showDialog();
    } else if (Billing.getInstance().isSubscribed()) {
      MessageDialog message = new MessageDialog();
      message.messageRes = R.string.google_tip_3;
      message.setOnDismissListener(new BackPressedOnDismissListener(this));
      message.showDialog();
    } else if (Billing.getInstance().hasAnyPurchases()) {
      activity.onBackPressed();
    }
  }
}
