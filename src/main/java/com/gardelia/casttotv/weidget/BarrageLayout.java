/*
 * setData copies the items, and start swaps any queued BarrageTicker on MainThreadExecutor for a
 * new one. Each call to the static addBarrage takes a pooled or new holder, puts it on a random
 * row other than the last one used, fills it from the next item in round-robin order and slides it
 * across over 4.5 to 7.5 s. rowHeight comes from measuring the item layout once in init, and
 * onMeasure forces the height to fit all rows. running survives detachment, so a reattached layout
 * starts again.
 */
package com.gardelia.casttotv.weidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.async.MainThreadExecutor;
import app.ui.BarrageAnimatorListener;
import app.ui.BarrageTicker;

import com.gardelia.casttotv.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Scrolls items right to left across `rows` rows of rowHeight each. Item views are pooled in
 * viewHolders.
 */
public class BarrageLayout extends FrameLayout {

    public boolean running;

    /**
     * setData replaces this with a copy, so later edits to the caller's list are not seen.
     */
    public List<BarrageItem> items = new ArrayList<>();
    /**
     * Round-robin index into items, reset to 0 when it reaches items.size().
     */
    public int nextIndex;
    /**
     * addBarrage takes holders from the tail and inflates a new one when the list is empty.
     */
    public LinkedList<BarrageViewHolder> viewHolders = new LinkedList<>();
    public Runnable addTask;
    /**
     * onMeasure sets the height to rowHeight times this.
     */
    public int rows = 4;
    public int durationMillis = 1000;

    /**
     * Height of one measured item view, set in init before any layout pass.
     */
    public int rowHeight;
    /**
     * -1 before the first item, so the first row pick is accepted at once.
     */
    public int lastRow = -1;

    public class BarrageViewHolder {
        /**
         * Each holder inflates its own item view and measures it against a 10000 px AT_MOST bound,
         * so its measured width is known before layout and can set the slide distance.
         */
        public View view = View.inflate(BarrageLayout.this.getContext(), R.layout.item_cast_barrage, null);
        public ConstraintLayout bg = view.findViewById(R.id.bg);
        public ImageView img = view.findViewById(R.id.barrageview_item_img);
        public TextView tv = view.findViewById(R.id.barrageview_item_tv);

        public BarrageViewHolder() {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
            view.measure(widthSpec, heightSpec);
        }
    }

    public BarrageLayout(Context context) {
        super(context);
        init(context);
    }

    public BarrageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BarrageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public static boolean isRunning(BarrageLayout layout) {
        return layout.running;
    }

    public static int getDurationMillis(BarrageLayout layout) {
        return layout.durationMillis;
    }

    public void stop() {
        // Only clears the flag, so a later reattach will not call start.
        running = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the incoming spec: with an item 40 px tall, 4 rows and 8 px padding
        // at top and bottom it is 40*4+16 = 176 px.
        int height = rowHeight * rows + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public static class BarrageItem {
        public String text;
        public int backgroundRes;
        public int iconRes;

    }

    public void setData(List<BarrageItem> list) {
        items = new ArrayList<>(list);
        start();
    }

    public final void start() {
        running = true;
        // Cancelling first leaves only the new ticker queued when start runs again, as it does
        // from setData and on reattach.
        if (addTask != null) {
            MainThreadExecutor.getInstance().cancel(addTask);
        }
        addTask = new BarrageTicker(this);
        MainThreadExecutor.getInstance().execute(addTask);
    }

    public static void addBarrage(BarrageLayout layout) {
        BarrageViewHolder barrageViewHolder = layout.viewHolders.pollLast();
        if (barrageViewHolder == null) {
            barrageViewHolder = layout.new BarrageViewHolder();
        }
        // pick a row different from the previous one
        int row = layout.lastRow;
        // Needs rows of at least 2. With one row, row can never differ from lastRow after
        // the first item.
        while (row == layout.lastRow) {
            // Math.random() * rows truncates to 0..rows-1; with 4 rows and lastRow 2 it redraws
            // until it gets 0, 1 or 3.
            row = (int) (Math.random() * layout.rows);
        }
        layout.lastRow = row;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Row 3 with a 40 px rowHeight gives a top margin of 120.
        layoutParams.topMargin = layout.rowHeight * row;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layout.addView(barrageViewHolder.view, layoutParams);
        // Requires a non-empty items list.
        BarrageItem item = layout.items.get(layout.nextIndex);
        barrageViewHolder.bg.setBackgroundResource(item.backgroundRes);
        barrageViewHolder.img.setImageResource(item.iconRes);
        barrageViewHolder.tv.setText(item.text);
        layout.nextIndex++;
        if (layout.nextIndex >= layout.items.size()) {
            layout.nextIndex = 0;
        }
        // Starts at the layout's width, just past the right edge, and ends at minus the item's
        // width, so the item enters and leaves fully outside the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(barrageViewHolder.view, "translationX",
                layout.getMeasuredWidth(), -barrageViewHolder.view.getMeasuredWidth());
        // A random duration from 4500 to under 7500 ms gives items different speeds.
        animator.setDuration((long) (Math.random() * 3000.0 + 4500.0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new BarrageAnimatorListener(barrageViewHolder));
        animator.start();
    }

    /**
     * Measures a throwaway item view the same way a holder does, only to get the row height.
     */
    public final void init(Context context) {
        View view = View.inflate(getContext(), R.layout.item_cast_barrage, null);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        rowHeight = view.getMeasuredHeight();
    }
}
