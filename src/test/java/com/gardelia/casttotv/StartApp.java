/*
 * Acts as the app's start path in one test. It builds the launch intent from the package manager
 * and launches it. It then launches whatever each activity started, breadth first through pending,
 * until no new ones appear. Once billing is ready, it lets four seconds of app time pass in steps
 * interleaved with real sleeps. Finally it draws each tracked activity's decor view into a bitmap
 * and writes it as a PNG named after the activity's class. Native graphics and the fixed
 * qualifiers give the windows a real size to draw.
 */
package com.gardelia.casttotv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.activity.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): launches the app as the launcher would, under CastApplication, and
 * does the host's part: it opens each activity that the app starts, lists the open activities and
 * writes a PNG of every open activity's window to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> pending = new ArrayList<>();
        pending.add(launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher));
        // Each activity is checked once for what it started; newly launched ones join the end of
        // the queue.
        while (!pending.isEmpty()) {
            Activity from = pending.remove(0);
            pending.addAll(launchStarted(from));
        }
        waitForBilling();
        // Four seconds of the app's time, at the pace of its background work (Glide, billing).
        for (int i = 0; i < 40; i++) {
            pass(100);
            Thread.sleep(20);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        System.out.println("Open activities, bottom to top:");
        for (Activity activity : ActivityStack.instance.activities) {
            System.out.println("  " + activity.getClass().getName());
            View window = activity.getWindow().getDecorView();
            // A window that was never laid out has zero size, and createBitmap rejects zero
            // dimensions.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    screenshot: " + png.getPath());
        }
    }
}
