/*
 * Read-only limits the event store is built with; DEFAULT is one fixed instance of the
 * EventStoreConfig subclass.
 */
package app.storage.events;

/**
 * The store limits. DEFAULT: 10 MB of storage, batches of 200 events, a 10 s critical-section
 * timeout, events kept 7 days, 80 KB per payload row.
 */
public abstract class EventStoreConfigBase {

    /**
     * Worked values: 10485760 = 10 × 1024 × 1024, 604800000 ms = 7 × 24 × 3600 × 1000, and 81920 =
     * 80 × 1024.
     */
    public static final EventStoreConfigBase DEFAULT =
            new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
