/*
 * Handles the result of loading products on the subscribe screen. On success it logs a trial event
 * tagged with Billing.firstSku. Whatever the result, it then shows a tip dialog that presses back
 * on dismissal if Billing reports a subscription, and otherwise presses back at once.
 */
package app.activity.listeners;

import app.util.Utils;

import app.billing.Billing;
import app.billing.MessageDialog;

import app.async.Result;

import c.a.a.a.h;

import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.SubscribeActivity;

import java.util.List;

public class ProductsLoadedCallback implements Result.ResultCallback<List<h>> {
  public final SubscribeActivity activity;

  public ProductsLoadedCallback(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(Result<List<h>> result) {
    // Logs start_trial1 when showSlot is set and start_trial3 otherwise, and only when the load
    // succeeded.
    if (result.isSuccess()) {
      if (!activity.showSlot) {
        Utils.logEvent("start_trial3", Billing.firstSku);
      } else {
        Utils.logEvent("start_trial1", Billing.firstSku);
      }
    }
    // This branch also runs for failed loads, since it sits outside the success check.
    if (Billing.getInstance().isSubscribed()) {
      MessageDialog message = new MessageDialog();
      message.messageRes = R.string.google_tip_3;
      message.setOnDismissListener(new RetryBackPressedListener(this));
      message.showDialog();
    } else {
      activity.onBackPressed();
    }
  }
}
