// Stand-in for androidx LocalBroadcastManager: receivers registered in mReceivers and mActions get the intents sent with sendBroadcast, on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no registerReceiver or unregisterReceiver, unlike androidx; callers fill mReceivers and
 * mActions themselves.
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    // Records by receiver; also the lock for both maps.
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers = new HashMap<>();
    // Records by action.
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<>();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    // One manager per application (a new one when the application changes, as between test runs).
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // Replaces the instance when the application context changes; androidx keeps its first
        // instance for the whole process.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    // Posts the intent to every receiver whose filter matches it; one unregistered before the
    // post runs (dead set) gets nothing.
    public void sendBroadcast(Intent intent) {
        // Returns nothing and always posts; androidx returns whether any receiver matched and
        // posts only then.
        ArrayList<ReceiverRecord> receivers = new ArrayList<>();
        synchronized (mReceivers) {
            ArrayList<ReceiverRecord> records = mActions.get(intent.getAction());
            if (records != null) {
                for (ReceiverRecord record : records) {
                    if (record.filter.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                        receivers.add(record);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ReceiverRecord record : receivers) {
                    if (!record.dead) {
                        record.receiver.onReceive(context, intent);
                    }
                }
            }
        });
    }

    // One registration: a receiver with its filter; dead is set once it is unregistered.
    public static class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }
}
