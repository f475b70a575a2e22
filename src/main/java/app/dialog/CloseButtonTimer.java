/*
 * Countdown used by WatchAdDialog that makes the close view visible once the full time has run;
 * the per-tick callback is empty, so the interval has no visible effect.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

import com.gardelia.casttotv.R;

public class CloseButtonTimer extends CountDownTimer {

    public final View contentView;

    public CloseButtonTimer(WatchAdDialog watchAdDialog, long millisInFuture, long countDownInterval, View contentView) {
        super(millisInFuture, countDownInterval);
        this.contentView = contentView;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() { contentView.findViewById(R.id.close).setVisibility(View.VISIBLE); }
}
