/*
 * Full-screen exit dialog that offers a subscription to Billing.secondSku. BackButtonTimer makes
 * the back button visible after 3000 ms, and tapping that button dismisses the dialog. Tapping the
 * subscribe button logs an event and starts a purchase query, whose result ExitSubscribeCallback
 * handles. When the view is created, the dialog also highlights part of one text view and starts
 * an endless pulse on the subscribe button, which it keeps in the inherited pulse field.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.activity.ActivityStack;
import app.billing.Billing;
import app.ui.BaseDialog;

import app.util.Utils;

import com.gardelia.casttotv.R;

public class ExitDialog extends BaseDialog {

    public LinearLayout subPayButton;

    public ExitDialog() {
        super(R.layout.exit_dialog);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sub_pay) {
            Utils.logEvent("start_trial5_click", Billing.secondSku);
            // The purchase runs against whichever activity is currently last in ActivityStack, not
            // necessarily this dialog's host; getTopActivity returns null when no activity is
            // tracked.
            Billing.getInstance().queryPurchases(ActivityStack.instance.getTopActivity(), Billing.secondSku).addCallback(new ExitSubscribeCallback(this));
        } else if (view.getId() == R.id.back) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        subPayButton = view.findViewById(R.id.sub_pay);
        new BackButtonTimer(this, 3000, 1000, view).start();
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.sub_pay).setOnClickListener(this);
        TextView trySevenDays = view.findViewById(R.id.textView6);
        Utils.styleText(trySevenDays);
        String rawString = trySevenDays.getText().toString();
        // Highlights the text from the first '7' through the next '!' after it. For example, in
        // "Try 7 days!" sevenStart is 4 and the '!' is found at 10. If either character is
        // missing, the text keeps only the styling from Utils.styleText.
        int sevenStart = rawString.indexOf("7");
        int sevenEnd = rawString.indexOf("!", sevenStart);
        if (sevenStart != -1 && sevenEnd != -1) {
            // Span ends are exclusive, so the end moves to 11 to include the '!' itself.
            sevenEnd++;
            SpannableString spannable = new SpannableString(rawString);
            spannable.setSpan(new ForegroundColorSpan(0xff55d5c5), sevenStart, sevenEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1.4f), sevenStart, sevenEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            trySevenDays.setText(spannable);
        }
        AnimatorSet set = new AnimatorSet();
        // Same 105% pulse as in WatchAdDialog, on the subscribe button, until the views go.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(subPayButton, "scaleX", 1.0f, 1.05f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(subPayButton, "scaleY", 1.0f, 1.05f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1000);
        set.play(scaleX).with(scaleY);
        set.start();
        pulse = set;
        return view;
    }
}
