// Stand-in for Play Billing's acknowledge request: acknowledges the owned purchase with the given token.
package g2;

import java.util.concurrent.Callable;

public final class a0 implements Callable<Object> {
    private final c_2 client;
    private final a_2 params;
    private final AcknowledgePurchaseResponseListener listener;

    public a0(c_2 client, a_2 params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        listener.a(client.acknowledge(params.a));
        return null;
    }
}
