// Stand-in for androidx LocalBroadcastManager (as shrunk): receivers registered in b and c get the intents sent with c(intent), on the main thread.
package e1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public class a_2 {
    private static a_2 instance;
    // Records by receiver; also the lock for both maps.
    public final HashMap<BroadcastReceiver, ArrayList<c_2>> b = new HashMap<>();
    // Records by action.
    public final HashMap<String, ArrayList<c_2>> c = new HashMap<>();
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private a_2(Context context) {
        this.context = context;
    }

    // One manager per application (a new one when the application changes, as between test runs).
    public static synchronized a_2 a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new a_2(context.getApplicationContext());
        }
        return instance;
    }

    // Posts the intent to every receiver whose filter matches it; one unregistered before the
    // post runs (d set) gets nothing.
    public void c(Intent intent) {
        ArrayList<c_2> receivers = new ArrayList<>();
        synchronized (b) {
            ArrayList<c_2> records = c.get(intent.getAction());
            if (records != null) {
                for (c_2 record : records) {
                    if (record.a.match(context.getContentResolver(), intent, false, "e1.a_2") >= 0) {
                        receivers.add(record);
                    }
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (c_2 record : receivers) {
                    if (!record.d) {
                        record.b.onReceive(context, intent);
                    }
                }
            }
        });
    }

    // One registration: a receiver with its filter; d is set once it is unregistered.
    public static class c_2 {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean d;

        public c_2(IntentFilter filter, BroadcastReceiver receiver) {
            a = filter;
            b = receiver;
        }
    }
}
