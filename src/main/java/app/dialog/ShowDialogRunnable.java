/*
 * Shows a ResultDialog whose dismissal opens the watch-ad dialog. The owner link lets later
 * listeners reach the slot dialog, and any exception while showing is swallowed.
 */
package app.dialog;

public class ShowDialogRunnable implements Runnable {

    public final ScrollIdleListener owner;

    public ShowDialogRunnable(ScrollIdleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            ResultDialog dialog = new ResultDialog();
            dialog.setOnDismissListener(new WatchAdDialogListener(this));
            dialog.showDialog();
        } catch (Exception ignored) { }
    }
}
