/*
 * Robolectric tests for EventStoreDatabase, the SQLite store of events grouped by
 * TransportContext. They cover persisting and reading events per context, marking them sent or
 * dropped, and per-context, per-reason dropped counts in metadata. They also cover per-context
 * next-call times, age-based pruning, closing the cursor on failure, and EventStoreConfig
 * equality.
 */
package app.storage.events;

import static e3.EventStoreResult.DropReason.MAX_RETRIES_REACHED;
import static e3.EventStoreResult.DropReason.MESSAGE_TOO_OLD;
import static org.junit.Assert.*;

import android.database.MatrixCursor;

import b3.Event;
import b3.TransportContext;
import e3.EventStoreMetadata;
import e3.EventStoreResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreDatabaseTest {
    final TransportContext a = new TransportContext("a"), b = new TransportContext("b");

    @Test
    public void persistsReadsMarksCountsAndRecordsDrops() {
        long created = System.currentTimeMillis();
        // The one-argument constructor uses EventStoreConfigBase.DEFAULT itself, the same object,
        // not an equal one.
        EventStoreDatabase db = new EventStoreDatabase(RuntimeEnvironment.getApplication());
        assertSame(EventStoreConfigBase.DEFAULT, db.config);
        PersistedEventBase e1 = db.persistEvent(a, new Event("t", created, new byte[]{1}));
        PersistedEventBase e2 = db.persistEvent(a, new Event("t", created, new byte[]{2}));
        // A null payload is accepted.
        PersistedEventBase e3 = db.persistEvent(b, new Event("u", created, null));
        assertEquals(3, db.getEventCount());
        assertEquals(Arrays.asList(e1, e2), db.getEventsForContext(a));
        assertEquals(Arrays.asList(e3), db.getEventsForContext(b));
        // Each context appears once, although a holds two events.
        assertEquals(Arrays.asList(a, b), db.getAllTransportContexts());

        db.markSent(Arrays.asList(e1));
        // Sent and dropped events alike leave the count at 0 and hasEvents false for a.
        db.markDropped(Arrays.asList(e2, e3));
        // Drop counts add up: markDropped counted e2 for a and e3 for b once each as
        // MAX_RETRIES_REACHED, so a's extra 5 make 6 while b stays at 1. MESSAGE_TOO_OLD is kept
        // as a separate entry for a.
        db.recordDropped(5, MAX_RETRIES_REACHED, "a");
        db.recordDropped(2, MESSAGE_TOO_OLD, "a");
        assertEquals(0, db.getEventCount());
        assertFalse(db.hasEvents(a));
        EventStoreMetadata meta = db.getMetadata();
        assertEquals(Arrays.asList(new EventStoreResult("a", MAX_RETRIES_REACHED, 6),
                new EventStoreResult("a", MESSAGE_TOO_OLD, 2),
                new EventStoreResult("b", MAX_RETRIES_REACHED, 1)), meta.dropped);
        // The metadata window starts no earlier than this test began and ends at read time or
        // later.
        assertTrue(meta.window.lastMetricsUploadMs >= created);
        assertTrue(meta.window.timestamp >= meta.window.lastMetricsUploadMs);

        // Contexts with no stored time, known or unknown, read as 0.
        assertEquals(0, db.getNextCallTime(a));
        db.updateNextCallTime(a, 1234);
        assertEquals(1234, db.getNextCallTime(a));
        assertEquals(0, db.getNextCallTime(new TransportContext("c")));
        db.close();
    }

    @Test
    public void pruneDropsOldEventsAndBatchesFollowTheConfig() {
        long now = System.currentTimeMillis();
        // The config values follow the getter order shown in the anonymous config further down:
        // storage size 1000, load batch 1, timeout 0, clean-up age 60000 and blob size 0.
        EventStoreDatabase db = new EventStoreDatabase(RuntimeEnvironment.getApplication(), "test", 1,
                new EventStoreConfig(1000, 1, 0, 60000, 0));
        // Events 120000 ms old exceed the 60000 ms clean-up age. With a load batch of 1, the read
        // before prune returns just one of a's two events.
        db.persistEvent(a, new Event("t", now - 120000, null));
        PersistedEventBase fresh = db.persistEvent(a, new Event("t", now, null));
        db.persistEvent(b, new Event("t", now - 120000, null));
        assertEquals(1, ((java.util.List<?>) db.getEventsForContext(a)).size());
        // Prune deletes both old events and records each under MESSAGE_TOO_OLD for its own
        // context.
        db.prune();
        assertEquals(Arrays.asList(fresh), db.getEventsForContext(a));
        assertFalse(db.hasEvents(b));
        assertEquals(Arrays.asList(new EventStoreResult("a", MESSAGE_TOO_OLD, 1),
                new EventStoreResult("b", MESSAGE_TOO_OLD, 1)), db.getMetadata().dropped);
        db.close();

        MatrixCursor cursor = new MatrixCursor(new String[]{"n"});
        // withCursor closes the cursor even when the callback throws, and the exception still
        // reaches the caller.
        assertThrows(IllegalStateException.class, () -> EventStoreDatabase.withCursor(cursor, o -> {
            throw new IllegalStateException();
        }));
        assertTrue(cursor.isClosed());
    }

    @Test
    public void configEqualityAcceptsAnyConfigBase() {
        // Holds the same values as the anonymous EventStoreConfigBase below, so equals and
        // hashCode match DEFAULT. equals also holds against a different EventStoreConfigBase
        // implementation.
        EventStoreConfig same = new EventStoreConfig(10485760L, 200, 10000, 604800000L, 81920);
        EventStoreConfigBase other = new EventStoreConfigBase() {
            public long getMaxStorageSizeInBytes() { return 10485760L; }
            public int getLoadBatchSize() { return 200; }
            public int getCriticalSectionEnterTimeoutMs() { return 10000; }
            public long getEventCleanUpAge() { return 604800000L; }
            public int getMaxBlobByteSizePerRow() { return 81920; }
        };
        assertEquals(same, EventStoreConfigBase.DEFAULT);
        assertEquals(same.hashCode(), EventStoreConfigBase.DEFAULT.hashCode());
        assertTrue(same.equals(other));
        // Changing only the last value or only the first breaks equality, and a String is not
        // equal.
        assertNotEquals(same, new EventStoreConfig(10485760L, 200, 10000, 604800000L, 1));
        assertNotEquals(same, new EventStoreConfig(1L, 200, 10000, 604800000L, 81920));
        assertNotEquals(same, "config");
    }
}
