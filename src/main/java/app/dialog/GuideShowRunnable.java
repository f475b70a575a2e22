/*
 * Shows a ResultDialog that opens a GuideDialog when it is dismissed; any exception while showing
 * is swallowed, so the chain simply stops there.
 */
package app.dialog;

public class GuideShowRunnable implements Runnable {

    public GuideShowRunnable(GuideScrollListener guideScrollListener) { }

    @Override
    public void run() {
        try {
            ResultDialog resultDialog = new ResultDialog();
            resultDialog.setOnDismissListener(new GuideShowListener(this));
            resultDialog.showDialog();
        } catch (Exception ignored) { }
    }
}
