/*
 * Wraps one Handler bound to the main looper behind a lazily created singleton, so any thread can
 * queue, delay or withdraw work on the main thread.
 */
package app.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main looper.
 */
public class MainThreadExecutor {

    private static MainThreadExecutor instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized stops two threads that call this first at the same moment from creating two
     * instances.
     */
    public static synchronized MainThreadExecutor getInstance() {
        if (instance == null) {
            instance = new MainThreadExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void execute(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable object, so a caller must keep the instance
     * it posted.
     */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
