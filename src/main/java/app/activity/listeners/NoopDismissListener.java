/*
 * Dismiss listener that does nothing; the activity passed in is ignored and not stored.
 */
package app.activity.listeners;

import android.content.DialogInterface;

import com.gardelia.casttotv.activity.MainActivity;

public class NoopDismissListener implements DialogInterface.OnDismissListener {
  public NoopDismissListener(MainActivity activity) {}

  @Override
  public void onDismiss(DialogInterface dialog) {}
}
