/*
 * Connects a ValueAnimator to CastButton by writing each frame's value into radius and requesting
 * a redraw.
 */
package app.ui;

import android.animation.ValueAnimator;

import com.gardelia.casttotv.weidget.CastButton;

/**
 * Moves the pulse circle's radius to each animated value and redraws the button.
 */
public class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CastButton button;

    public PulseUpdateListener(CastButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated value must be an Integer, as an animator from ValueAnimator.ofInt produces.
        // invalidate makes the next draw use the new radius.
        button.radius = (int) animator.getAnimatedValue();
        button.invalidate();
    }
}
