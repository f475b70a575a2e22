/*
 * Robolectric tests, with native graphics, for three custom views. Each test launches an activity
 * through AppTestSupport, reaches the view by its child index and drives it with pass() or idle().
 * It then asserts on the view's package-visible fields, including that each animation or countdown
 * stops where it should.
 */
package com.gardelia.casttotv.weidget;

import static org.junit.Assert.*;

import android.graphics.RectF;
import android.graphics.Region;
import android.view.ViewGroup;
import com.gardelia.casttotv.AppTestSupport;
import com.gardelia.casttotv.R;
import com.gardelia.casttotv.activity.MainActivity;
import com.gardelia.casttotv.activity.SubscribeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest extends AppTestSupport {

    /**
     * Puts the clip path's bounds into bounds and reports whether (16, 16) lies inside the path's
     * region. The callers expect true for the round rect and false for the oval, so this one point
     * tells the two shapes apart.
     */
    private static boolean clips(CastFrameLayout frame, RectF bounds) {
        frame.clipPath.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(frame.clipPath, new Region(0, 0, 999, 999));
        return region.contains(16, 16);
    }

    /** The cast pulse grows to width / 1.9 and stops with its screen. */
    @Test
    public void castButtonPulses() {
        MainActivity m = launch(MainActivity.class, null);
        // The cast assumes the button is the third child beside titleText, so reordering that
        // layout breaks it.
        CastButton button = (CastButton) ((ViewGroup) m.titleText.getParent()).getChildAt(2);
        int min = 999, max = 0;
        for (int i = 0; i < 150; i++) {
            pass(16);
            min = Math.min(min, button.radius);
            max = Math.max(max, button.radius);
        }
        assertTrue(min < 5);
        // The peak radius must come within 2 of width / 1.9, e.g. 100 for a 190 px button, and min
        // < 5 shows that the pulse restarts from near zero.
        assertEquals(button.getWidth() / 1.9, max, 2);
        controllers.get(0).pause().stop().destroy();
        int radius = button.radius;
        // Once the activity is destroyed, the radius must stay frozen however long this waits.
        pass(500);
        assertEquals(radius, button.radius);
    }

    /** The clip path follows the measured size, a round rect or, when circular, an oval. */
    @Test
    public void castFrameClips() {
        SubscribeActivity s = launch(SubscribeActivity.class, null);
        CastFrameLayout frame = (CastFrameLayout) s.videoView.getParent();
        RectF bounds = new RectF();
        assertTrue(clips(frame, bounds));
        assertEquals(new RectF(0, 0, frame.getMeasuredWidth(), frame.getMeasuredHeight()), bounds);
        frame.circular = true;
        frame.getLayoutParams().width = 120;
        // idle() lets the requested relayout run, so the path is rebuilt for the new width before
        // clips() reads it.
        frame.requestLayout();
        idle();
        assertFalse(clips(frame, bounds));
        assertEquals(new RectF(0, 0, 120, frame.getMeasuredHeight()), bounds);
    }

    /** The countdown shows minutes, seconds and two ms digits, and 00 00 00 at the end. */
    @Test
    public void countdownCounts() {
        SubscribeActivity s = launch(SubscribeActivity.class, null);
        CommodityBuyView view = (CommodityBuyView) ((ViewGroup) s.findViewById(R.id.month_text).getParent()).getChildAt(2);
        pass(5000);
        for (int i = 0; i < 10; i++) {
            pass(100);
            // At each of ten pass(100) steps the minutes must read 00 and the seconds 50 to 59.
            // The text itself is the failure message.
            assertTrue(text(view), text(view).matches("00 5\\d \\d\\d"));
        }
        // This waits well past the end, and the digits must rest at zero rather than wrap or go
        // negative.
        pass(60000);
        assertEquals("00 00 00", text(view));
    }

    private static String text(CommodityBuyView view) {
        return view.minuteText.getText() + " " + view.secondText.getText() + " " + view.millisText.getText();
    }
}
