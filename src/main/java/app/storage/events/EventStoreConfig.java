/*
 * Holds five immutable limits of the event store: storage size cap, load batch size, critical
 * section timeout, cleanup age and per-row blob size. It exposes them through the base class
 * getters. Equality, hashing and the string form cover exactly these five values, so two configs
 * with the same numbers compare and hash as equal.
 */
package app.storage.events;

public final class EventStoreConfig extends EventStoreConfigBase {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    @Override
    public int getLoadBatchSize() {
        return loadBatchSize;
    }

    @Override
    public int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    @Override
    public int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the base class getters, so any EventStoreConfigBase with the same five
        // values counts as equal, not only this class.
        if (o instanceof EventStoreConfigBase) {
            EventStoreConfigBase that = (EventStoreConfigBase) o;
            return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes())
                    && (this.loadBatchSize == that.getLoadBatchSize())
                    && (this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs())
                    && (this.eventCleanUpAge == that.getEventCleanUpAge())
                    && (this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying the running hash by 1000003 and then XORing the
        // field in, so field order affects the result.
        int h = 1;
        h *= 1000003;
        // A long is folded to an int by XORing its high 32 bits into its low bits; for example
        // 2^32 + 5 gives 1 ^ (2^32 + 5), whose low 32 bits are 4.
        h ^= (maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes;
        h *= 1000003;
        h ^= loadBatchSize;
        h *= 1000003;
        h ^= criticalSectionEnterTimeoutMs;
        h *= 1000003;
        h ^= (eventCleanUpAge >>> 32) ^ eventCleanUpAge;
        h *= 1000003;
        h ^= maxBlobByteSizePerRow;
        return h;
    }

    @Override
    public String toString() {
        return "EventStoreConfig{"
                + "maxStorageSizeInBytes=" + maxStorageSizeInBytes
                + ", "
                + "loadBatchSize="
                + loadBatchSize
                + ", "
                + "criticalSectionEnterTimeoutMs="
                + criticalSectionEnterTimeoutMs
                + ", "
                + "eventCleanUpAge="
                + eventCleanUpAge
                + ", "
                + "maxBlobByteSizePerRow="
                + maxBlobByteSizePerRow
                + "}";
    }
}
