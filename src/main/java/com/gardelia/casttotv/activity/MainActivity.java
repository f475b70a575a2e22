/*
 * Home screen: two wave images pulse endlessly, a runnable posted to the handler drives a
 * recurring bounce, and a full-width banner ad loads into ad_layout. Tapping the title opens the
 * system screen-cast settings for users with any purchase and otherwise shows a SlotDialog, while
 * tapping the VIP image sends non-buyers to SubscribeActivity. Back exits through ExitHelper for
 * buyers and otherwise shows an ExitDialog whose dismiss listener is bound to this activity. The
 * static accessors expose the handler, the VIP image and startBounce to outside classes.
 */
package com.gardelia.casttotv.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Utils;

import app.activity.BaseActivity;
import app.activity.listeners.FinishOnDismissListener;
import app.activity.listeners.NoopDismissListener;
import app.activity.listeners.TranslationAnimatorListener;
import app.activity.listeners.UpdateRunnable;
import app.ads.AdsHelper;
import app.billing.Billing;
import app.dialog.ExitDialog;
import app.dialog.SlotDialog;
import app.ui.BaseDialog;

import com.gardelia.casttotv.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    public ImageView waveImage1;
    public ImageView waveImage2;
    public ImageView vipImage;
    public TextView titleText;
    /**
     * Replaced by each startBounce call; onDestroy cancels whichever set is current.
     */
    public AnimatorSet bounceSet;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which for
     * activities is the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Built with this activity and first posted from onCreate.
     */
    public Runnable bounceTask = new UpdateRunnable(this);

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static ImageView getVipImage(MainActivity activity) {
        return activity.vipImage;
    }

    @Override
    public void onBackPressed() {
        // Purchase state decides the path: buyers leave directly, and others see the exit dialog
        // first.
        if (Billing.getInstance().hasAnyPurchases()) {
            ExitHelper.exit();
        } else {
            BaseDialog exitDialog = new ExitDialog();
            exitDialog.setOnDismissListener(new FinishOnDismissListener(this));
            exitDialog.showDialog();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is logged with Billing.firstSku before the purchase check, so taps from buyers
        // and non-buyers are both counted.
        if (id == R.id.textView3) {
            Utils.logEvent("function_click", Billing.firstSku);
            if (Billing.getInstance().hasAnyPurchases()) {
                // Intents are tried in order: Wi-Fi display settings; if no activity handles it, a
                // vendor-specific display picker action; then generic cast settings. A toast
                // appears only when the last one also throws.
                Intent intent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e1) {
                    e1.printStackTrace();
                    try {
                        startActivity(new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
                    } catch (Exception e2) {
                        try {
                            startActivity(new Intent("android.settings.CAST_SETTINGS"));
                        } catch (Exception e3) {
                            Toast.makeText(this, "Device not supported", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                // Non-buyers get the slot dialog instead of the cast settings.
                BaseDialog slotDialog = new SlotDialog();
                slotDialog.setOnDismissListener(new NoopDismissListener(this));
                slotDialog.showDialog();
            }
        } else if (id == R.id.main_vip) {
            Utils.logEvent("vip_click", Billing.firstSku);
            // A buyer's VIP tap is logged but does nothing else.
            if (Billing.getInstance().hasAnyPurchases()) {

            } else {
                Intent intent = new Intent(this, SubscribeActivity.class);
                // With showSlot false, SubscribeActivity logs start_trial3_click when pay is
                // tapped.
                intent.putExtra("showSlot", false);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar();
        setContentView(R.layout.activity_main);
        vipImage = findViewById(R.id.main_vip);
        waveImage1 = findViewById(R.id.iv_wave_1);
        waveImage2 = findViewById(R.id.iv_wave_2);
        titleText = findViewById(R.id.textView3);
        vipImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        // Starts the bounce loop at once; it keeps running until onDestroy removes it.
        handler.post(bounceTask);
        AnimationSet firstAnim = new AnimationSet(true);
        // The first ring scales from 1.0 to 1.2 about its own center while fading from full to
        // half opacity, restarting every 800 ms.
        ScaleAnimation firstAnimScale = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation firstAnimAlpha = new AlphaAnimation(1.0f, 0.5f);
        firstAnimScale.setDuration(800L);
        // Both repeat forever. The set's 800 ms duration also covers the alpha
        // child, which has no duration of its own.
        firstAnimScale.setRepeatCount(Animation.INFINITE);
        firstAnimAlpha.setRepeatCount(Animation.INFINITE);
        firstAnim.setDuration(800L);
        firstAnim.addAnimation(firstAnimScale);
        firstAnim.addAnimation(firstAnimAlpha);
        waveImage1.startAnimation(firstAnim);
        AnimationSet secondAnim = new AnimationSet(true);
        // The second ring starts at the first ring's end values, 1.2 scale and 0.5 alpha, and goes
        // to 1.4 and 0.1, so both stages run side by side on the same 800 ms cycle.
        ScaleAnimation secondAnimScale = new ScaleAnimation(1.2f, 1.4f, 1.2f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation secondAnimAlpha = new AlphaAnimation(0.5f, 0.1f);
        secondAnimScale.setDuration(800L);
        secondAnimScale.setRepeatCount(Animation.INFINITE);
        secondAnimAlpha.setRepeatCount(Animation.INFINITE);
        secondAnim.setDuration(800L);
        secondAnim.addAnimation(secondAnimScale);
        secondAnim.addAnimation(secondAnimAlpha);
        waveImage2.startAnimation(secondAnim);
        // The ad view is built in code with AdsHelper's banner unit and FULL_BANNER size, added at
        // full width to ad_layout, and sent a default request.
        AdView adView = new AdView(this);
        adView.setAdUnitId(AdsHelper.bannerUnitId);
        adView.setAdSize(AdSize.FULL_BANNER);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup adContainer = findViewById(R.id.ad_layout);
        adContainer.addView(adView, adParams);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 10 s bounce loop, which would otherwise repost itself after the screen is gone.
        handler.removeCallbacks(bounceTask);
        bounceSet.cancel();
    }

    /**
     * Static route to startBounce for classes that hold only the activity.
     */
    public static void startBounceOf(MainActivity activity, ImageView view) {
        activity.startBounce(view);
    }

    /**
     * Presents a "bounce-in" animation for the given view.
     */
    public final void startBounce(ImageView view) {
        bounceSet = new AnimatorSet();
        // Animates an int through 0, -25, 0; TranslationAnimatorListener receives each value
        // together with the view.
        ValueAnimator bounceAnimator = ObjectAnimator.ofInt(0, -25, 0);
        bounceAnimator.addUpdateListener(new TranslationAnimatorListener(MainActivity.this, view));
        bounceAnimator.setRepeatMode(ValueAnimator.RESTART);
        // One repeat makes two passes, and the set's 2000 ms becomes each pass's duration, so a
        // bounce lasts 4 s in all.
        bounceAnimator.setRepeatCount(1);
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceSet.setDuration(2000L);
        bounceSet.play(bounceAnimator);
        bounceSet.start();
    }
}
