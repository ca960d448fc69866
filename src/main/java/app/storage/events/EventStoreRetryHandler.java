/*
 * Declares access to event store metadata, pruning, and counting dropped messages per destination
 * with a drop reason.
 */
package app.storage.events;

import e3.EventStoreMetadata;
import e3.EventStoreResult;

public interface EventStoreRetryHandler {

    EventStoreMetadata getMetadata();

    void prune();

    void recordDropped(long messages, EventStoreResult.DropReason reason, String destination);
}
