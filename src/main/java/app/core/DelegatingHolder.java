/*
 * A Listener whose constructor only rejects a null Printer.
 */
package app.core;

public class DelegatingHolder implements Listener {
    public DelegatingHolder(Printer printer) {
        if (printer == null) {
            throw new NullPointerException();
        }
    }
}
