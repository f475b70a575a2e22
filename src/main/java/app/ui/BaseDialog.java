/*
 * A DialogFragment base with the following lifecycle. It attaches to whatever activity
 * ActivityStack reports on top and inflates layoutId. In onStart it lets subclasses adjust the
 * window attributes. It cancels pulse when its views are torn down. It passes dismissals to an
 * optional listener. MessageDialog and LoadingDialog add only a layout, sizing or listeners on top
 * of this.
 */
package app.ui;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityStack;

/**
 * A dialog that shows layoutId on the top activity. Subclasses size its window in
 * setupLayoutParams and handle their views' clicks in onClick.
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set once by the constructor. onCreateView inflates it, and MessageDialog's override reads it
     * as well.
     */
    public int layoutId;
    public DialogInterface.OnDismissListener dismissListener;
    /** An endless animation of the dialog's views, if any: cancelled when the views go. */
    public Animator pulse;

    public BaseDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setupLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void showDialog() {
        // The top activity must be a FragmentActivity. The simple class name becomes the fragment
        // tag, for example "LoadingDialog", which BillingTest uses to look the dialog up.
        FragmentActivity activity = (FragmentActivity) ActivityStack.instance.getTopActivity();
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window exists by then. The attributes are read,
        // adjusted by the subclass and written back as a whole.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        setupLayoutParams(layoutParams);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulse != null) {
            pulse.cancel();
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears of the dismissal after the fragment's own handling. Without a
        // listener nothing more happens.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
