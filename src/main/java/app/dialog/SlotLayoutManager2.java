/*
 * A vertical linear layout manager for the slot reels that swaps the default smooth scroll for a
 * SlotScroller. As a result, SlotDialog2's smoothScrollToPosition calls run at that scroller's
 * speed.
 */
package app.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlotLayoutManager2 extends LinearLayoutManager {

    public final SlotDialog2 dialog;

    public SlotLayoutManager2(SlotDialog2 slotDialog2, Context context, int orientation,boolean reverseLayout) {
        super(context,orientation,reverseLayout);
        this.dialog = slotDialog2;

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller is created from the dialog's context on each call and aimed at the
        // requested adapter position.
        SlotScroller linearSmoothScroller = new SlotScroller(this,dialog.getContext());
        linearSmoothScroller.setTargetPosition(position);

        startSmoothScroll(linearSmoothScroller);
    }
}
