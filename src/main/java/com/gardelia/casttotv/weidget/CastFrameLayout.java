/*
 * Clips its own drawing and its children to a rounded rectangle, or to an oval when circular is
 * set, inset by the padding. updateClipPath rebuilds the path after each measure and on setRadius,
 * and draw applies it around the normal drawing.
 */
package com.gardelia.casttotv.weidget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CastFrameLayout extends FrameLayout {

    /**
     * Replaced in init by 24 dp converted to pixels.
     */
    public int cornerRadius = 0;
    public Path clipPath;
    /**
     * When true, updateClipPath uses an oval instead of a rounded rectangle.
     */
    public boolean circular;

    public final void init(Context context, AttributeSet attr) {
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // Without this, a ViewGroup may skip draw and go straight to dispatchDraw, bypassing the
        // clip.
        setWillNotDraw(false);
        Resources system = Resources.getSystem();
        // Uses the system display density, so a density of 3.0 gives 72 px.
        cornerRadius = (int) (system.getDisplayMetrics().density * 24);
    }

    public CastFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CastFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipPath != null) {
            // Saving and restoring keeps the clip from applying to later drawing on the same
            // canvas.
            int count = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilt after super.onMeasure so the path matches the new measured size.
        updateClipPath();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface OnSizeChangedListener {
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
    }

    public void setRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // The path is rebuilt at once from the current measured size.
        updateClipPath();
    }

    public final void updateClipPath() {
        clipPath.reset();
        if (circular) {
            // A 200 by 100 view with 10 px padding gives a shape spanning 10,10 to 190,90.
            clipPath.addOval(new RectF(getPaddingLeft(), getPaddingTop(),
                    getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom()), Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(),
                    getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom()), cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }
}
