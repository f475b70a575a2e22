/*
 * When the watch-ad dialog closes with wifiDisplayRequested set, tries three settings actions in
 * turn and shows a "Device not supported" toast if all of them fail. The second action is tried
 * only after an ActivityNotFoundException, and the third after any exception. The slot dialog is
 * reached through owner.owner.owner, which runs through WatchAdDialogListener, ShowDialogRunnable
 * and ScrollIdleListener, and it is dismissed afterwards.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * After the watch-ad dialog closes, optionally opens a casting settings page, then dismisses
 * the slot dialog.
 */
public class WifiDisplayDismissListener implements DialogInterface.OnDismissListener {

    public final WatchAdDialogListener owner;
    public final WatchAdDialog watchDialog;

    public WifiDisplayDismissListener(WatchAdDialogListener owner, WatchAdDialog watchDialog) {
        this.owner = owner;
        this.watchDialog = watchDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (watchDialog.wifiDisplayRequested) {
            try {
                owner.owner.owner.slotDialog.startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));
            } catch (ActivityNotFoundException exp) {
                exp.printStackTrace();
                try {
                    // Vendor-specific picker action, tried only when no activity handles the
                    // standard Wi-Fi display settings.
                    owner.owner.owner.slotDialog.startActivity(new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
                } catch (Exception ignored) {
                    try {
                        owner.owner.owner.slotDialog.startActivity(new Intent("android.settings.CAST_SETTINGS"));
                    } catch (Exception e) {
                        Toast.makeText(owner.owner.owner.slotDialog.getContext(), "Device not supported", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        owner.owner.owner.slotDialog.dismiss();
    }
}
