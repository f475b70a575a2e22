/*
 * Pairs with ListFactory so that a list added to and then released comes back empty.
 */
package app.util.pool;

import java.util.List;

/**
 * Empties a list before it goes back to its pool.
 */
public class ListResetter<T> implements FactoryPools.Resetter<List<T>> {

    @Override
    public void reset(List<T> list) {
        list.clear();
    }
}
