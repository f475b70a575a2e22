/*
 * Closes the subscribe activity when its dialog is dismissed, but only if Billing reports any
 * purchases; otherwise the user stays on the screen.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import app.billing.Billing;

import com.gardelia.casttotv.activity.SubscribeActivity;

public class FinishOnPremiumDismissListener implements DialogInterface.OnDismissListener {
  public final SubscribeActivity activity;

  public FinishOnPremiumDismissListener(SubscribeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (Billing.getInstance().hasAnyPurchases()) {
      activity.finish();
    }
  }
}
