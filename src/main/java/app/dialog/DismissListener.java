/*
 * When the message dialog closes, also dismisses the ResultDialog that the PurchaseCallback
 * belongs to, reaching it through owner.owner.
 */
package app.dialog;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final PurchaseCallback owner;

    public DismissListener(PurchaseCallback purchaseCallback) {
        this.owner = purchaseCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.dismiss();
    }
}
