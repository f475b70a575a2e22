/*
 * Countdown that makes the view with id back, inside the given content view, visible when it
 * finishes; its ticks do nothing, so only the total duration matters.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

import com.gardelia.casttotv.R;

public class BackButtonTimer extends CountDownTimer {

    public final View contentView;

    public BackButtonTimer(ExitDialog exitDialog, long millisInFuture, long countDownInterval, View contentView) {
        super(millisInFuture, countDownInterval);
        this.contentView = contentView;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() { this.contentView.findViewById(R.id.back).setVisibility(View.VISIBLE); }
}
