/*
 * A resetter that leaves any object unchanged, for pooled types that need no cleanup.
 */
package app.util.pool;

public class NoOpResetter implements FactoryPools.Resetter<Object> {

    @Override
    public void reset(Object instance) {
    }
}
