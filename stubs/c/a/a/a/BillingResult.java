// Stand-in for the Play Billing library's BillingResult (called under its shrunk field names):
// a response code and its debug message.
package c.a.a.a;

public class BillingResult {

    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
