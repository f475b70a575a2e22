/*
 * Receives the result of starting a Branch session. On success with a non-empty "~channel"
 * referring parameter, it hands the channel to SaveChannelRunnable on the main-thread executor; on
 * error it only logs the message.
 */
package app.activity.listeners;

import android.text.TextUtils;
import android.util.Log;

import com.gardelia.casttotv.activity.SplashActivity;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

import app.async.MainThreadExecutor;

public class BranchInitListener implements Branch.BranchReferralInitListener {
  public BranchInitListener(SplashActivity activity) {}

  @Override
  public void onInitFinished(JSONObject referringParams, BranchError error) {
    if (error == null) {
      // A missing key yields the empty default, which the next check skips, so nothing is saved.
      String channel = referringParams.optString("~channel", "");
      if (!TextUtils.isEmpty(channel)) {
        MainThreadExecutor.getInstance().execute(new SaveChannelRunnable(this, channel));
      }
    } else {
      Log.i("BRANCH SDK init fail", error.getMessage());
    }
  }
}
