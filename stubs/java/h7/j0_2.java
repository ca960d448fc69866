// Stand-in for Crashlytics' utilities: only its shared executor.
package h7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class j0_2 {
    public static final ExecutorService a = Executors.newCachedThreadPool();
}
