/*
 * A countdown that does nothing on each tick and, when it ends, makes the root view's close button
 * visible; ResultDialog starts it with 3000 ms in total and 1000 ms ticks.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.view.View;

import com.gardelia.casttotv.R;

public class SlotTimer extends CountDownTimer {
    public final View view;

    public SlotTimer(ResultDialog resultDialog, long millisInFuture, long countDownInterval, View root) {

        super(millisInFuture, countDownInterval);
        this.view = root;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

        // Looked up in the root view given at construction, so that view must contain R.id.close.
        View close = view.findViewById(R.id.close);
        close.setVisibility(View.VISIBLE);

    }

}
