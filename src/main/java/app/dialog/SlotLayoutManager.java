/*
 * Vertical linear layout manager for the slot reels. It replaces the default smooth scroll with a
 * SlowSmoothScroller built fresh for each call from the slot dialog's context, so every
 * smoothScrollToPosition that SlotDialog makes runs at that scroller's speed.
 */
package app.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlotLayoutManager extends LinearLayoutManager {

    public final SlotDialog slotDialog;

    public SlotLayoutManager(SlotDialog slotDialog, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.slotDialog = slotDialog;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(this, slotDialog.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
