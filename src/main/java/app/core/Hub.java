/*
 * Holds one shared ListenerRegistry in a public static field, created when the class loads.
 */
package app.core;

public final class Hub {
    public static ListenerRegistry instance = new ListenerRegistry();
}
