/*
 * Stores the given channel under the "adChannel" key in the default shared preferences; apply()
 * writes asynchronously, and the listener argument is not kept.
 */
package app.activity.listeners;

import android.preference.PreferenceManager;

import com.gardelia.casttotv.app.CastApplication;

public class SaveChannelRunnable implements Runnable {
  public final String channel;

  public SaveChannelRunnable(BranchInitListener listener, String channel) {
    this.channel = channel;
  }

  @Override
  public void run() {
    PreferenceManager.getDefaultSharedPreferences(CastApplication.instance)
        .edit()
        .putString("adChannel", channel)
        .apply();
  }
}
