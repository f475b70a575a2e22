/*
 * A BaseDialog on a fixed spinner layout. It passes the framework's cancel, such as a back press,
 * to one optional listener; fetchPurchases uses that listener to cancel its Result.
 */
package app.ui;

import android.content.DialogInterface;

import com.gardelia.casttotv.R;

/**
 * A spinner shown while the store answers. Cancelling it reaches the cancel listener.
 */
public class LoadingDialog extends BaseDialog {

    public DialogInterface.OnCancelListener cancelListener;

    public LoadingDialog() {
        super(R.layout.loading_dialog);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
