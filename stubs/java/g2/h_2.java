// Stand-in for Play Billing's details-query timeout: tells the listener the request timed out, with no details.
package g2;

public final class h_2 implements Runnable {
    private final SkuDetailsResponseListener listener;

    public h_2(SkuDetailsResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.c(new f_2(-3, "Timeout communicating with service."), null);
    }
}
