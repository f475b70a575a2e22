/*
 * The flag is volatile, so a write on one thread is visible to reads on any other thread.
 */
package app.util.pool;

/**
 * Whether a pooled object is in use or back in its pool.
 */
public abstract class PoolState {

    public static class DefaultPoolState extends PoolState {
        public volatile boolean isReleased;
    }
}
