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
        // Only newState 0 posts the result dialog, delayed by 1000 ms.
        if (newState == 0) {
            new Handler().postDelayed(new ShowDialogRunnable(this), 1000);
        }
    }
}
