/*
 * Counts down once and, when the time runs out, makes the back view of the subscribe screen
 * visible; ticks do nothing, so only the total duration matters.
 */
package app.activity.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.SubscribeActivity;

public class BackButtonTimer extends CountDownTimer {
  public final SubscribeActivity activity;

  public BackButtonTimer(SubscribeActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {}

  @Override
  public void onFinish() {
    activity.findViewById(R.id.back).setVisibility(View.VISIBLE);
  }
}
