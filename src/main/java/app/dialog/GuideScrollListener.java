package app.dialog;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

public class GuideScrollListener extends RecyclerView.OnScrollListener {

    public GuideScrollListener(SlotDialog2 slotDialog2) { }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only newState 0 posts the guide chain, after 1000 ms.
        if (newState == 0) {
            new Handler().postDelayed(new GuideShowRunnable(this), 1000);
        }
    }
}
