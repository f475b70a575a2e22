/*
 * Finishes the main activity whenever the dialog it is attached to is dismissed, however the
 * dismissal happens.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.gardelia.casttotv.activity.MainActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
  public final MainActivity activity;

  public FinishOnDismissListener(MainActivity activity) {
    this.activity = activity;
  }

  public void onDismiss(DialogInterface dialogInterface) {
    activity.finish();
  }
}
