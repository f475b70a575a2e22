/*
 * Moves the given image vertically to each animated value, so the animator must produce Integer
 * values or the cast fails; each value is also printed to standard output.
 */
package app.activity.listeners;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.gardelia.casttotv.activity.MainActivity;

public class TranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  public final ImageView view;

  public TranslationAnimatorListener(MainActivity activity, ImageView vipImg) {
    this.view = vipImg;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animator) {
    int animatedValue = (int) animator.getAnimatedValue();
    System.out.println(animatedValue);
    view.setTranslationY(animatedValue);
    view.requestLayout();
  }
}
