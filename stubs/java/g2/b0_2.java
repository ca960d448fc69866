// Stand-in for Play Billing's acknowledge timeout: tells the listener the request timed out.
package g2;

public final class b0_2 implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public b0_2(AcknowledgePurchaseResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new f_2(-3, "Timeout communicating with service."));
    }
}
