/*
 * Injection provider that returns a fixed name string for the event store, with one shared
 * instance held in InstanceHolder.
 */
package app.storage.events;

import javax.inject.Provider;

public final class EventStoreTableName implements Provider {

    public static final class InstanceHolder {
        public static final EventStoreTableName INSTANCE = new EventStoreTableName();
    }

    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }
}
