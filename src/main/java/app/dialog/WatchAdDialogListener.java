/*
 * When the result dialog closes, opens a new WatchAdDialog with a WifiDisplayDismissListener that
 * holds both this listener and that dialog, continuing the owner chain back to SlotDialog.
 */
package app.dialog;

import android.content.DialogInterface;

public class WatchAdDialogListener implements DialogInterface.OnDismissListener {

    public final ShowDialogRunnable owner;

    public WatchAdDialogListener(ShowDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        WatchAdDialog watchDialog = new WatchAdDialog();
        watchDialog.setOnDismissListener(new WifiDisplayDismissListener(this, watchDialog));
        watchDialog.showDialog();
    }
}
