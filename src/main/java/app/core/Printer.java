/*
 * An interface declaring no methods, so a class can implement it without adding any code.
 */
package app.core;

public interface Printer {
}
