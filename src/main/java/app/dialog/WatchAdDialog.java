/*
 * Full-screen dialog that offers a rewarded ad. In onCreate it creates a RewardedAdManager whose
 * SlotCallback points back to this dialog. When the view is created, it starts CloseButtonTimer to
 * reveal the close view after 3000 ms, highlights part of its text and pulses the watch button.
 * Tapping watch resets the manager's flags and then either shows a loaded ad, publishing the
 * manager to BaseActivity.cachedAd, or marks it to show after loading and puts up a fresh
 * LoadingDialog.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.activity.BaseActivity;
import app.ads.RewardedAdManager;
import app.ui.BaseDialog;
import app.ui.LoadingDialog;

import com.gardelia.casttotv.R;

import java.lang.ref.SoftReference;

public class WatchAdDialog extends BaseDialog {

    public RewardedAdManager ad;
    /**
     * Read by WifiDisplayDismissListener after this dialog closes, to decide whether to open
     * casting settings.
     */
    public boolean wifiDisplayRequested;
    public TextView watchButton;

    public WatchAdDialog() {
        super(R.layout.watch_dialog);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.8f;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        } else if (view.getId() == R.id.watch_button) {
            // Resets the flags for a new attempt; while the ad is cached, BaseActivity flips
            // adClosed to false on pause and back to true on resume.
            ad.adClosed = true;
            ad.adOpened = false;
            ad.rewardPending = true;
            if (ad.rewardedAd == null) {
                ad.loadRewardedAd();
            } else {
                ad.rewardedAd.setRewardedVideoAdListener(ad);
            }
            if (ad.rewardedAd.isLoaded()) {
                ad.rewardedAd.show();
                // Cached only when the ad is shown right away, so that BaseActivity's onPause and
                // onResume pause and resume this ad.
                BaseActivity.cachedAd = new SoftReference<>(ad);
            } else {
                ad.showAfterLoad = true;
                // Any earlier loading dialog is dismissed first, so only one stays on screen.
                if (ad.loadingDialog != null) {
                    ad.loadingDialog.dismiss();
                }
                ad.loadingDialog = new LoadingDialog();
                ad.loadingDialog.showDialog();
                // With three or more recorded failures, requestAd is also called; below that
                // count, only the loading dialog is shown.
                if (ad.failedLoadCount >= 3) {
                    ad.requestAd();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = new RewardedAdManager();
        // Built for each dialog instance in onCreate, which runs before onCreateView, so ad is
        // already set when any click arrives.
        ad.callback = new SlotCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        TextView watchText = view.findViewById(R.id.watch_text);
        watchButton = view.findViewById(R.id.watch_button);
        new CloseButtonTimer(this, 3000, 1000, view).start();
        String rawString = watchText.getText().toString();
        // Highlights from the first 'f' through one character past the next 'e'. For example, in
        // "a free trial" fStart is 2 and the 'e' at 4 gives fEnd 6, so the span covers "free".
        int fStart = rawString.indexOf("f");
        int fEnd = rawString.indexOf("e", fStart);
        if (fStart != -1 && fEnd != -1) {
            fEnd += 2;
            SpannableString spannable = new SpannableString(rawString);
            spannable.setSpan(new ForegroundColorSpan(0xff7ae8e0), fStart, fEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.4f), fStart, fEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            watchText.setText(spannable);
        }
        view.findViewById(R.id.close).setOnClickListener(this);
        view.findViewById(R.id.watch_button).setOnClickListener(this);

        AnimatorSet set = new AnimatorSet();
        // Pulses the button to 105% and back every second, repeating until the views go.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(watchButton, "scaleX", 1.0f, 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(watchButton, "scaleY", 1.0f, 1.05f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        set.start();
        pulse = set;
        return view;
    }
}
