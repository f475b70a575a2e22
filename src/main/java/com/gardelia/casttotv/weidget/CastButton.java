/*
 * Draws a translucent white disc centered in the view whose radius pulses from 1 to a little over
 * half the width every 2 s. onSizeChanged rebuilds the ValueAnimator for the new width and
 * PulseUpdateListener receives its updates, while attach and detach restart and cancel it.
 */
package com.gardelia.casttotv.weidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.PulseUpdateListener;

public class CastButton extends View {

    public Paint paint;
    public RectF bounds;
    public ValueAnimator pulseAnimator;
    public int minRadius = 1;
    /**
     * Read by onDraw; 0 until set.
     */
    public int radius;

    public CastButton(Context context) {
        super(context);
        init();
    }

    public CastButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CastButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha 0x44 is 68 of 255, about 27% opacity.
        paint.setColor(0x44ffffff);
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses integer halves of the size, so a 101 px wide view centers at 50.
        bounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius,
                getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawOval(bounds, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old animator is cancelled first so only one pulse runs after a resize.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // The top radius is width / 1.9 truncated: a 190 px view gives 100, past its 95 px
        // half-width, so the disc reaches slightly beyond the edges.
        pulseAnimator = ValueAnimator.ofInt(minRadius, (int) (getWidth() / 1.9f));
        pulseAnimator.setDuration(2000L);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
        pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
        pulseAnimator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A pulse stopped at detach starts again when the view comes back.
        if (pulseAnimator != null) {
            pulseAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless pulse would otherwise keep running and hold this view.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }
}
