/*
 * On each run, bounces the main activity's VIP image after first reposting itself to the
 * activity's handler, so it repeats until removed from that handler.
 */
package app.activity.listeners;

import com.gardelia.casttotv.activity.MainActivity;

public class UpdateRunnable implements Runnable {
  public final MainActivity activity;

  public UpdateRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Schedules itself again every ten seconds.
    MainActivity.getHandler(activity).postDelayed(this, 10 * 1000);
    MainActivity.startBounceOf(activity, MainActivity.getVipImage(activity));
  }
}
