/*
 * Pairs a one-shot worker thread with MainThreadExecutor so a subclass computes off the main
 * thread and reacts on it.
 */
package app.async;

/**
 * Runs runInBackground on a worker thread and hands its result to onFinished on the main thread.
 */
public abstract class BackgroundTask {

    public abstract Object runInBackground(Object input);

    public abstract void onFinished(Object result);

    public void execute(final Object input) {
        // Every call starts a new thread. The result travels to the main looper inside the posted
        // lambda.
        new Thread(() -> {
            final Object result = runInBackground(input);
            MainThreadExecutor.getInstance().execute(() -> onFinished(result));
        }, "BackgroundTask").start();
    }
}
