/*
 * Builds object pools that create instances from a factory when the backing pool is empty and run
 * a resetter on release. createPool wraps a fixed-size androidx synchronized pool with the shared
 * noOpResetter; createListPool wraps one of capacity 20 with ListFactory and ListResetter. For
 * Poolable instances the wrapper also sets the released flag in their DefaultPoolState on acquire
 * and release, so getPoolState must return that type or the cast fails.
 */
package app.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

public final class FactoryPools {
    public static final Resetter<Object> noOpResetter = new NoOpResetter();

    public static <T extends Poolable> Pools.Pool<T> createPool(int maxPoolSize, Factory<T> factory) {
        // maxPoolSize caps how many released instances are kept; the delegate refuses releases
        // beyond it, and those instances are left to garbage collection.
        return new SynchronizedPool(new Pools.SynchronizedPool(maxPoolSize), factory, noOpResetter);
    }

    public static <T> Pools.Pool<List<T>> createListPool() {
        return wrapPool(new Pools.SynchronizedPool(20), new ListFactory(), new ListResetter());
    }

    public static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> delegate, Factory<T> factory, Resetter<T> resetter) {
        return new SynchronizedPool(delegate, factory, resetter);
    }

    public interface Poolable {
        PoolState getPoolState();
    }

    private static final class SynchronizedPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> delegate;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public SynchronizedPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the delegate pool, creating one when the pool is empty.
        @Override
        public T acquire() {
            T instance = this.delegate.acquire();
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + instance.getClass());
                }
            }
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).isReleased = false;
            }
            return instance;
        }

        // Resets the instance and hands it back to the delegate pool.
        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.DefaultPoolState) ((Poolable) instance).getPoolState()).isReleased = true;
            }
            this.resetter.reset(instance);
            // The resetter runs even when the delegate then refuses the instance, and the returned
            // boolean is the delegate's answer.
            return this.delegate.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }
}
