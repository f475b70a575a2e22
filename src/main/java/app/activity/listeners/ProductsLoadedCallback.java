package app.activity.listeners;

import b.b.a.x;

import app.billing.Billing;
import app.billing.MessageDialog;

import app.task.Result;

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
    // Logs start_trial1 when trialSlot is set and start_trial3 otherwise, and only when the load
    // succeeded.
    if (result.isSuccessful()) {
      if (!activity.trialSlot) {
        x.g.a("start_trial3", Billing.firstSku);
      } else {
        x.g.a("start_trial1", Billing.firstSku);
      }
    }
    // Runs whether or not the load succeeded. Subscribed users see the tip before leaving.
    if (Billing.getInstance().isSubscribed()) {
      MessageDialog message = new MessageDialog();
      message.messageResId = R.string.google_tip_3;
      message.setDismissListener(new RetryBackPressedListener(this));
      message.showDialog();
    } else {
      activity.onBackPressed();
    }
  }
}
