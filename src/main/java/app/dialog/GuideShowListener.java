/*
 * Once the dialog it is attached to is dismissed, opens a new GuideDialog.
 */
package app.dialog;

import android.content.DialogInterface;

public class GuideShowListener implements DialogInterface.OnDismissListener {

    public GuideShowListener(GuideShowRunnable guideShowRunnable) { }

    @Override
    public void onDismiss(DialogInterface dialog) {
        new GuideDialog().showDialog();
    }
}
