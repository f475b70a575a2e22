/*
 * Linear smooth scroller whose speed is fixed at 10 ms per inch of travel; dividing by densityDpi
 * turns that into milliseconds per pixel, so at 440 dpi it is 10 / 440 ≈ 0.023 ms per pixel.
 */
package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SlowSmoothScroller extends LinearSmoothScroller {

    public SlowSmoothScroller(SlotLayoutManager manager, Context context) {
        super(context);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 10.0F / displayMetrics.densityDpi;
    }
}
