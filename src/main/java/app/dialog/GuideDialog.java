/*
 * Non-cancelable, two-page guide with a subscription offer for Billing.firstSku. Tapping next
 * hides the first page, shows the second and starts a 3000 ms GuideCloseTimer that reveals the
 * close button. Tapping close returns to the first page and hides the button again. The subscribe
 * button logs an event and queries purchases on the top activity, and GuideSubscribeCallback
 * handles the result. Static accessors let that callback, GuideDismissListener and the timer reach
 * the views.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.Billing;
import app.activity.ActivityStack;
import app.ui.BaseDialog;

import app.util.Utils;

import com.gardelia.casttotv.R;

public class GuideDialog extends BaseDialog {

    public ConstraintLayout firstGuide;
    public ConstraintLayout secondGuide;
    public ImageView closeButton;

    public GuideDialog() {
        super(R.layout.guide_dialog);
        // The back key and outside touches do not dismiss it; it closes only through an explicit
        // dismiss, such as the one GuideSubscribeCallback makes on success.
        setCancelable(false);
    }

    /**
     * These accessors return the fields set in onCreateView, so they return null before the view
     * has been created.
     */
    public static ImageView getCloseButton(GuideDialog guideDialog) {
        return guideDialog.closeButton;
    }

    public static ConstraintLayout getSecondGuide(GuideDialog guideDialog) {
        return guideDialog.secondGuide;
    }

    public static ConstraintLayout getFirstGuide(GuideDialog guideDialog) {
        return guideDialog.firstGuide;
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount = 0.8f;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next) {
            firstGuide.setVisibility(View.GONE);
            secondGuide.setVisibility(View.VISIBLE);
            // Each tap on next starts a new timer; timers started earlier keep running and also
            // show the button when they finish.
            if (secondGuide.getVisibility() == View.VISIBLE) {
                new GuideCloseTimer(this, 3000, 1000).start();
            }
        } else if (view.getId() == R.id.close) {
            secondGuide.setVisibility(View.GONE);
            firstGuide.setVisibility(View.VISIBLE);
            // Hiding the button again means the next visit to the second page waits for a fresh
            // timer.
            closeButton.setVisibility(View.GONE);
        } else if (view.getId() == R.id.sub_pay1) {
            Utils.logEvent("start_trial_guide_click", Billing.firstSku);
            Billing.getInstance().queryPurchases(ActivityStack.instance.getTopActivity(), Billing.firstSku).addCallback(new GuideSubscribeCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        firstGuide = view.findViewById(R.id.guide);
        secondGuide = view.findViewById(R.id.guide1);
        closeButton = view.findViewById(R.id.close);
        Utils.styleText((TextView) view.findViewById(R.id.textView22));
        closeButton.setOnClickListener(this);
        view.findViewById(R.id.sub_pay1).setOnClickListener(this);
        view.findViewById(R.id.next).setOnClickListener(this);
        return view;
    }
}
