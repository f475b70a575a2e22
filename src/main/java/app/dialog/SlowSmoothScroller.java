package app.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

import b.n.a.t;

public class SlowSmoothScroller extends t {

    public SlowSmoothScroller(SlotLayoutManager manager, Context context) {
        super(context);
    }

    @Override
    public float a(DisplayMetrics displayMetrics) {
        // For example, densityDpi 160 gives 10 / 160 = 0.0625; the value falls as density rises.
        return 10.0F / (float)displayMetrics.densityDpi;
    }
}
