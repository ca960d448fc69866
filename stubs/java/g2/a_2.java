// Stand-in for Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package g2;

public final class a_2 {
    public String a;
}
