/*
 * Keeps listeners in a mutable ArrayList that callers add to directly.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<Listener> listeners;

    public ListenerRegistry() {
        this.listeners = new ArrayList<Listener>();
    }
}
