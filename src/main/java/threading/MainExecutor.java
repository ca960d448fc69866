/*
 * Executor that queues each task on the main looper's message queue, so tasks run one at a time
 * after the current main-thread work finishes.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread, later, in the order given.
 */
public class MainExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
