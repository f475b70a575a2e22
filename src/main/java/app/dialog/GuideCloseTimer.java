/*
 * Countdown that makes the guide dialog's close button visible when it finishes, reaching the
 * button through GuideDialog's static accessor; ticks are ignored.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

public class GuideCloseTimer extends CountDownTimer {

    public final GuideDialog guideDialog;

    public GuideCloseTimer(GuideDialog guideDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.guideDialog = guideDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) { }

    @Override
    public void onFinish() { GuideDialog.getCloseButton(guideDialog).setVisibility(View.VISIBLE); }
}
