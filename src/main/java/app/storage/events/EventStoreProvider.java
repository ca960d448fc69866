/*
 * Supplies the default event store configuration to injection as a singleton provider reached
 * through InstanceHolder. get fails with a NullPointerException if EventStoreConfigBase.DEFAULT is
 * null.
 */
package app.storage.events;

import javax.inject.Provider;

import java.util.Objects;

public final class EventStoreProvider implements Provider {

    public static final class InstanceHolder {
        public static final EventStoreProvider INSTANCE = new EventStoreProvider();
    }

    @Override
    public Object get() {
        EventStoreConfigBase config = EventStoreConfigBase.DEFAULT;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }
}
