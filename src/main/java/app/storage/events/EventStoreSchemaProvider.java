/*
 * Injection provider that returns the current event store schema, shared through the
 * InstanceHolder singleton, which is created on first access.
 */
package app.storage.events;

import javax.inject.Provider;

public final class EventStoreSchemaProvider implements Provider {

    public static final class InstanceHolder{
        public static final EventStoreSchemaProvider INSTANCE = new EventStoreSchemaProvider();
    }

    @Override
    public Object get() {
        return EventStoreSchema.CURRENT;
    }
}
