/*
 * When a dialog closes, sends a back press to the subscribe activity held by the given trial
 * callback, so dismissing the dialog leaves that screen.
 */
package app.activity.listeners;

import android.content.DialogInterface;

public class BackPressedOnDismissListener implements DialogInterface.OnDismissListener {
  public final TrialCheckCallback trialListener;

  public BackPressedOnDismissListener(TrialCheckCallback trialCheckCallback) {
    this.trialListener = trialCheckCallback;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    trialListener.activity.onBackPressed();
  }
}
