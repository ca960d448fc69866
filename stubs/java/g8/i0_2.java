// Stand-in for Firebase Messaging's topic subscriber: its queue of pending topic operations and its sync flag.
package g8;

import java.util.ArrayDeque;

public final class i0_2 {
    public final Store h = new Store();
    // Whether a topic sync is scheduled or running.
    public boolean g;

    public synchronized void g(long delaySeconds) {
        // Only sets the flag, while Firebase Messaging also schedules the sync to run after the
        // delay.
        g = true;
    }

    public static final class Store {
        public final ArrayDeque<String> operations = new ArrayDeque<>();

        // The next pending topic operation, or null.
        public String a() {
            return operations.peek();
        }
    }
}
