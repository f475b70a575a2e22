/*
 * An unchecked exception that carries a billing response code along with a message, which may be
 * empty.
 */
package app.billing;

public class BillingException extends RuntimeException {
    public int responseCode;

    public BillingException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
