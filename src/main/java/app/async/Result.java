/*
 * Settling sets one outcome field and flips ready. Callbacks queued before that are drained on the
 * main looper. chainTo links Results so that a multi-step operation, such as a sku lookup followed
 * by a purchase flow, settles one final Result.
 */
package app.async;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A value, an error or a cancellation that arrives later; the first of them settles it. Callbacks
 * run on the main thread once the result is ready; a callback added after that runs at once.
 */
public class Result<T> {

    public T value;
    public Exception error;
    public boolean cancelled;
    public boolean ready;

    /**
     * ready is flipped under this list's monitor. A callback added while complete runs is
     * therefore either queued before the flip and drained later, or it sees ready and runs at
     * once.
     */
    private final List<ResultCallback<T>> callbacks = new ArrayList<>();

    public void setValue(T value) {
        if (!ready) {
            this.value = value;
            complete();
        }
    }

    public void setError(Exception error) {
        if (!ready) {
            this.error = error;
            complete();
        }
    }

    public void cancel() {
        if (!ready) {
            cancelled = true;
            complete();
        }
    }

    /**
     * A cancelled result is neither a success nor a failure, so callers must test cancelled on its
     * own, as chainTo does.
     */
    public boolean isSuccess() {
        return ready && error == null && !cancelled;
    }

    public boolean isFailure() {
        return ready && error != null && !cancelled;
    }

    public void addCallback(ResultCallback<T> callback) {
        synchronized (callbacks) {
            if (!ready) {
                callbacks.add(callback);
                return;
            }
        }
        callback.onResult(this);
    }

    /**
     * Passes this outcome on to target, the value through mapper. A mapper that returns a Result
     * hands on that result's outcome once it is ready. A target already settled gets nothing.
     */
    public void chainTo(final Result target, final Mapper mapper) {
        addCallback(result -> {
            // If the target was settled elsewhere, for example cancelled from a dialog, the mapper
            // is never called at all.
            if (target.ready) {
                return;
            }
            if (result.isSuccess()) {
                Object mapped = mapper.apply(result.value);
                // A mapper that starts more async work returns that work's Result. Chaining it
                // with an identity mapper gives target the inner value rather than the Result
                // object.
                if (mapped instanceof Result) {
                    ((Result) mapped).chainTo(target, value -> value);
                } else {
                    target.setValue(mapped);
                }
            } else if (result.cancelled) {
                target.cancel();
            } else {
                target.setError(result.error);
            }
        });
    }

    private void complete() {
        synchronized (callbacks) {
            ready = true;
        }
        // Callbacks queued before settling run on the main thread: at once when settling happens
        // there, otherwise posted. A callback added after settling runs on the thread that adds
        // it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runCallbacks();
        } else {
            MainThreadExecutor.getInstance().execute(this::runCallbacks);
        }
    }

    private void runCallbacks() {
        List<ResultCallback<T>> pending;
        synchronized (callbacks) {
            // The list is copied and cleared under the lock, then the callbacks run outside it. A
            // callback that adds another callback therefore never touches the list being iterated,
            // and the new one sees ready and runs at once.
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (ResultCallback<T> callback : pending) {
            callback.onResult(this);
        }
    }

    public interface ResultCallback<T> {
        void onResult(Result<T> result);
    }

    public interface Mapper {
        Object apply(Object value);
    }
}
