/*
 * A full-screen offer dialog. Its pay button logs a click event and starts a purchase query for
 * Billing.firstSku from the top activity, and PurchaseCallback decides how the dialog closes. The
 * close button becomes visible only when SlotTimer finishes after three seconds, and the pay
 * button pulses while the view exists.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activity.ActivityStack;
import app.billing.Billing;
import app.ui.BaseDialog;
import app.util.Utils;

import com.gardelia.casttotv.R;

public class ResultDialog extends BaseDialog {

    public LinearLayout buttonSubPay;

    public ResultDialog() {
        super(R.layout.dialog_result_solt);
    }

    @Override
    public void setupLayoutParams(WindowManager.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A dim amount of 0.8 strongly darkens what lies behind the window; 0 would not dim it and
        // 1 would make it fully black.
        lp.dimAmount = 0.8f;

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        } else if (view.getId() == R.id.sub_pay) {
            Utils.logEvent("start_trial4_click", Billing.firstSku);

            // Each tap starts a new query. The returned Result may complete late if the
            // subscription status is not ready yet; see Billing.queryPurchases.
            Billing.getInstance().queryPurchases(ActivityStack.instance.getTopActivity(),Billing.firstSku).addCallback(new PurchaseCallback(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(layoutId,container,false);

        Utils.styleText((TextView) root.findViewById(R.id.textView10));
        // Kept in a field so that both animators below target this same view.
        buttonSubPay = root.findViewById(R.id.sub_pay);

        // Shows the close button after three seconds
        new SlotTimer(this,3000,1000,root).start();

        root.findViewById(R.id.sub_pay).setOnClickListener(this);
        root.findViewById(R.id.close).setOnClickListener(this);

        // Pulse: scale 1 to 1.05 and back over 1000 ms. Each animator repeats until the views go,
        // because the set applies the duration but not the repeat.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(buttonSubPay,"scaleX",1f,1.05f,1.f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(buttonSubPay,"scaleY",1f,1.05f,1.f);

        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(animatorX).with(animatorY);

        animatorSet.start();
        // Kept in pulse so the running set can still be reached after this method returns.
        pulse = animatorSet;

        return root;
    }





}
