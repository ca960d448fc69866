// Stand-in for Play Billing's BillingResult: a response code (0 OK, 1 user canceled, 7 already owned, ...) and its message.
package g2;

public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
