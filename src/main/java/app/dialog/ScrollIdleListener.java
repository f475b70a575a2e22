/*
 * Scroll listener on SlotDialog's third reel. Each time that reel comes to rest, it schedules
 * ShowDialogRunnable on a Handler, which starts the chain of result, watch-ad and casting dialogs.
 */
package app.dialog;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollIdleListener extends RecyclerView.OnScrollListener {

    public final SlotDialog slotDialog;

    public ScrollIdleListener(SlotDialog slotDialog) {
        this.slotDialog = slotDialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state posts the result dialog, delayed by 1000 ms.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            new Handler().postDelayed(new ShowDialogRunnable(this), 1000);
        }
    }
}
