package app.dialog;

import android.content.DialogInterface;

/**
 * Dismisses the exit dialog only after the subscription message dialog is dismissed.
 */
public class ExitDismissListener implements DialogInterface.OnDismissListener {

    public final ExitSubscribeCallback subscribeCallback;

    public ExitDismissListener(ExitSubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        subscribeCallback.exitDialog.dismiss();
    }
}
