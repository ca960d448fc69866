// Stand-in for Play Billing's fixed BillingResults: the refusals the client gives before it runs a request.
package g2;

public final class s_2 {
    public static final f_2 b = new f_2(-2, "Client does not support acknowledging purchases.");
    public static final f_2 f = new f_2(5, "SKU type can't be empty.");
    public static final f_2 i = new f_2(5, "Invalid purchase token.");
    public static final f_2 l = new f_2(-1, "Service connection is disconnected.");
}
