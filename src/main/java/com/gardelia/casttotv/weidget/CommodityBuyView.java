/*
 * Inflates commodity_buying and starts a 60 s countdown with 100 ms ticks as soon as it is built;
 * each tick writes minutes, seconds and hundredths of a second into three text views. onFinish
 * sets all three to 00, and detaching cancels the timer.
 */
package com.gardelia.casttotv.weidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardelia.casttotv.R;

public class CommodityBuyView extends LinearLayout {

    public TextView minuteText;
    public TextView secondText;
    public TextView millisText;
    public CountdownTimer countDownTimer;

    public CommodityBuyView(Context context) {
        this(context, null);
    }

    public CommodityBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommodityBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.commodity_buying, this);
        minuteText = view.findViewById(R.id.textView20);
        secondText = view.findViewById(R.id.textView21);
        millisText = view.findViewById(R.id.textView24);
        // One minute in 100 ms steps gives up to 600 ticks.
        countDownTimer = new CountdownTimer(60000, 100);
        countDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks, which would otherwise keep running and hold this view.
        countDownTimer.cancel();
    }

    /**
     * An inner class, so ticks can write to the enclosing view's text views.
     */
    public class CountdownTimer extends CountDownTimer {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time: 45,678 ms gives minute 0, second 45 and 678 ms, shown as
            // 00, 45 and 67.
            long minute = millisUntilFinished / 60000;
            millisUntilFinished -= 60000 * minute;
            long second = millisUntilFinished / 1000;
            millisUntilFinished -= 1000 * second;
            String minuteStr = "";
            String secondStr = "";
            String millisStr = "";
            // Minutes and seconds are padded to two digits.
            if (minute < 10) {
                minuteStr = "0" + minute;
            } else {
                minuteStr = "" + minute;
            }
            if (second < 10) {
                secondStr = "0" + second;
            } else {
                secondStr = "" + second;
            }
            // Values below 100 show their tens digit after a zero, so 50 ms shows as 05.
            if (millisUntilFinished < 100) {
                millisStr = "0" + (millisUntilFinished / 10);
            } else {
                millisStr = "" + millisUntilFinished;
            }
            // From 100 up the last digit is dropped, leaving two digits.
            if (millisUntilFinished >= 100) {
                millisStr = millisStr.substring(0, millisStr.length() - 1);
            } else {
                millisStr = "" + millisStr;
            }
            minuteText.setText(minuteStr);
            secondText.setText(secondStr);
            millisText.setText(millisStr);
        }

        @Override
        public void onFinish() {
            // countDownTimer is the view's reference to this same timer.
            countDownTimer.cancel();
            // The last tick can leave a small nonzero value on screen, so finishing resets every
            // field to 00.
            minuteText.setText("00");
            secondText.setText("00");
            millisText.setText("00");
        }
    }
}
