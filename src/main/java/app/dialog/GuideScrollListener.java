package app.dialog;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class GuideScrollListener extends RecyclerView.OnScrollListener {

    public GuideScrollListener(SlotDialog2 slotDialog2) { }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state posts the guide chain, after 1000 ms.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            new Handler().postDelayed(new GuideShowRunnable(this), 1000);
        }
    }
}
