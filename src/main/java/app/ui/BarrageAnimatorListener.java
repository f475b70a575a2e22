/*
 * Runs at the end of an item's crossing animation and sends the holder back to its BarrageLayout.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.gardelia.casttotv.weidget.BarrageLayout;

/**
 * When an item has crossed the layout, removes its view and gives the holder back for reuse.
 */
public class BarrageAnimatorListener extends AnimatorListenerAdapter {

    public final BarrageLayout.BarrageViewHolder holder;

    public BarrageAnimatorListener(BarrageLayout.BarrageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent is captured before removeView, because removal detaches the view. After that
        // call the layout is reachable only through this local.
        BarrageLayout layout = (BarrageLayout) holder.view.getParent();
        layout.removeView(holder.view);
        layout.viewHolders.add(holder);
    }
}
