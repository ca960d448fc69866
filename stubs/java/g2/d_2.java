// Stand-in for Play Billing's BillingClientStateListener: told when the connection is set up or lost.
package g2;

public interface d_2 {
    void a(f_2 billingResult);

    void b();
}
