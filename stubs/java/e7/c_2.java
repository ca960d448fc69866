// Stand-in for Crashlytics' deferred native-component proxy: holds the component once it is available.
package e7;

import java.util.concurrent.atomic.AtomicReference;

public final class c_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
