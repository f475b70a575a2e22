/*
 * Subscription screen: it checks the subscription through TrialCheckCallback, shows a GIF that
 * reloads on each resume, pulses the pay button and starts BackButtonTimer. Pay logs a trial event
 * chosen by showSlot and queries Billing.firstSku, handing the result to ProductsLoadedCallback,
 * and textView26 shows one of two toasts depending on purchase state. Back, by key or by the back
 * view, exits for buyers and otherwise shows SlotDialog2 with a dismiss listener bound to this
 * activity.
 */
package com.gardelia.casttotv.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Utils;

import com.bumptech.glide.Glide;
import app.activity.BaseActivity;
import app.activity.listeners.BackButtonTimer;
import app.activity.listeners.FinishOnPremiumDismissListener;
import app.activity.listeners.ProductsLoadedCallback;
import app.activity.listeners.TrialCheckCallback;
import app.billing.Billing;
import app.dialog.SlotDialog2;
import app.ui.BaseDialog;

import com.gardelia.casttotv.R;

public class SubscribeActivity extends BaseActivity {

    /**
     * Holds the animated GIF, not a video.
     */
    public ImageView videoView;
    public LinearLayout payButton;
    /**
     * True unless the launching intent's showSlot extra says otherwise; MainActivity's VIP tap
     * sends false.
     */
    public boolean showSlot = true;
    public AnimatorSet animatorSet;

    /**
     * Runs from onCreate and from every onResume, so the GIF is reloaded each time the screen
     * comes back.
     */
    public final void loadGif() {
        Glide.with(this).asGif().load(R.mipmap.final_gif).into(videoView);
    }

    @Override
    public void onBackPressed() {
        if (Billing.getInstance().hasAnyPurchases()) {
            ExitHelper.exit();
        } else {
            BaseDialog slotDialog = new SlotDialog2();
            slotDialog.setOnDismissListener(new FinishOnPremiumDismissListener(this));
            slotDialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // The on-screen back view takes the same path as the system back key.
            onBackPressed();
        } else if (id == R.id.sub_pay) {
            // showSlot selects the logged event: true logs trial1, false logs trial3.
            if (!showSlot) {
                Utils.logEvent("start_trial3_click", Billing.firstSku);
            } else {
                Utils.logEvent("start_trial1_click", Billing.firstSku);
            }
            Billing.getInstance().queryPurchases(this, Billing.firstSku)
                    .addCallback(new ProductsLoadedCallback(this));
        } else if (id == R.id.textView26) {
            if (Billing.getInstance().hasAnyPurchases()) {
                Toast.makeText(this, R.string.faster_pay09, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.faster_pay10, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        setContentView(R.layout.activity_subscribe);
        // Started before the layout's views are looked up; the callback receives this activity.
        Billing.getInstance().checkSubscription().addCallback(new TrialCheckCallback(this));
        if (getIntent() != null) {
            // A missing extra keeps the current value, true.
            showSlot = getIntent().getBooleanExtra("showSlot", showSlot);
        }
        TextView textView = findViewById(R.id.month_text);
        Utils.styleText(textView);
        videoView = findViewById(R.id.video_view);
        payButton = findViewById(R.id.sub_pay);
        // Built with 3000 ms and 1000 ms and started immediately.
        new BackButtonTimer(this, 3000L, 1000L)
                .start();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.sub_pay).setOnClickListener(this);
        findViewById(R.id.textView26).setOnClickListener(this);
        loadGif();
        animatorSet = new AnimatorSet();
        // The pay button pulses to 105% and back. Both axes share the set's 1000 ms and repeat
        // until onDestroy cancels them.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(payButton, "scaleX", 1.0f, 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(payButton, "scaleY", 1.0f, 1.05f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        // play().with() starts both axes together, so the button scales evenly.
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endless pulse, which would otherwise keep running after the screen is gone.
        animatorSet.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGif();
    }
}
