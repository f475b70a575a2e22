package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Speed is set per pixel from the screen density; the layout manager passed in is not kept.
 */
public class SlotScroller extends androidx.recyclerview.widget.LinearSmoothScroller {

    public SlotScroller(SlotLayoutManager2 slotLayoutManager2,Context context) {
        super(context);
    }

    // Scroll speed per pixel, scaled by the screen density
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Higher density gives a smaller value: 10 / 480 dpi is about 0.0208, and 10 / 160 dpi is
        // 0.0625.
        return 10f / displayMetrics.densityDpi;
    }
}
