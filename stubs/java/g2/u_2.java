// Stand-in for Play Billing's internal product entry of a details query: one SKU.
package g2;

public final class u_2 {
    public final String a;

    public u_2(String sku) {
        this.a = sku;
    }
}
