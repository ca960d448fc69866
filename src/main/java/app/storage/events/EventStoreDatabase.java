/*
 * Keeps queued events in SQLite until they are sent, dropped or pruned. persistEvent adds a row
 * and registers its transport context, and getEventsForContext reads a batch back. markSent
 * deletes rows outright, while markDropped and prune first pass per-backend counts to
 * EventFailureCursorHandler. getMetadata reports the recorded counts together with the upload
 * window. All state lives in the four tables EventStoreSchema creates, and every cursor is closed
 * through withCursor.
 */
package app.storage.events;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import b3.Event;
import b3.TransportContext;
import e3.EventStoreMetadata;
import e3.EventStoreResult;
import e3.MetricsUploadState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The event store over SQLite: events per transport context, each context's next call time, the
 * drop counts per destination and reason, and the time of the last metrics upload.
 */
public final class EventStoreDatabase extends SQLiteOpenHelper implements EventStore, EventStoreRetryHandler {

    /**
     * Turns its input (a Cursor, or the SQLiteDatabase for a handler that runs its own query) into a result.
     */
    public interface CursorHandler {
        /**
         * The lambdas in this class ignore the argument and read the cursor they captured; that
         * works because withCursor calls apply before closing it.
         */
        Object apply(Object object);
    }

    public final EventStoreConfigBase config;

    /**
     * Opens the store under the name, schema version and config that the providers hand out.
     */
    public EventStoreDatabase(Context context) {
        this(context, (String) EventStoreTableName.InstanceHolder.INSTANCE.get(),
                (Integer) EventStoreSchemaProvider.InstanceHolder.INSTANCE.get(),
                (EventStoreConfigBase) EventStoreProvider.InstanceHolder.INSTANCE.get());
    }

    public EventStoreDatabase(Context context, String name, int schemaVersion, EventStoreConfigBase config) {
        // A null CursorFactory gives default cursors, and the file opens lazily on the first
        // getReadableDatabase or getWritableDatabase call, which runs onCreate for a new file.
        super(context, name, null, schemaVersion);
        this.config = config;
    }

    /**
     * Runs the handler on the cursor, then closes the cursor (also when the handler throws).
     */
    public static Object withCursor(Cursor cursor, CursorHandler handler) {
        try {
            return handler.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so a failing statement leaves no
        // partial schema.
        for (String statement : EventStoreSchema.CREATE_STATEMENTS) {
            db.execSQL(statement);
        }
        // The metrics window starts when the store is created.
        ContentValues state = new ContentValues();
        state.put("last_metrics_upload_ms", System.currentTimeMillis());
        // This is the table's only insert in this class, so it holds exactly one row.
        db.insert("global_log_event_state", null, state);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // EventStoreSchema.CURRENT is the only version so far.
    }

    /**
     * Builds a row for transport_contexts keyed by backend name; the conflict mode the caller
     * picks decides whether an existing next_call_ms survives.
     */
    private static ContentValues contextValues(TransportContext transportContext, long nextCallTime) {
        ContentValues values = new ContentValues();
        values.put("backend_name", transportContext.getBackendName());
        values.put("next_call_ms", nextCallTime);
        return values;
    }

    /**
     * Row ids become strings because rawQuery and delete bind selection arguments as strings.
     */
    private static String[] idsOf(Iterable<PersistedEventBase> events) {
        List<String> ids = new ArrayList<>();
        for (PersistedEventBase event : events) {
            ids.add(String.valueOf(event.getEventId()));
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Builds one placeholder per id so the ids are bound rather than pasted into the SQL. Example:
     * 3 ids give "_id IN (?,?,?)".
     */
    private static String idsIn(String[] ids) {
        return "_id IN (" + String.join(",", Collections.nCopies(ids.length, "?")) + ")";
    }

    @Override
    public PersistedEventBase persistEvent(TransportContext transportContext, Event event) {
        SQLiteDatabase db = getWritableDatabase();
        // A context seen for the first time is known from now on, with no next call time (0).
        db.insertWithOnConflict("transport_contexts", null, contextValues(transportContext, 0L), SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues values = new ContentValues();
        values.put("backend_name", transportContext.getBackendName());
        values.put("transport_name", event.getTransportName());
        values.put("timestamp_ms", event.getEventMillis());
        values.put("payload", event.getPayload());
        return new PersistedEvent(db.insertOrThrow("events", null, values), transportContext, event);
    }

    /**
     * Sent events leave the store.
     */
    @Override
    public void markSent(Iterable<PersistedEventBase> events) {
        String[] ids = idsOf(events);
        getWritableDatabase().delete("events", idsIn(ids), ids);
    }

    @Override
    public void updateNextCallTime(TransportContext transportContext, long nextCallTime) {
        // CONFLICT_REPLACE removes this backend's old row (its primary key) and inserts the new
        // time, and creates the row if the context was unknown.
        getWritableDatabase().insertWithOnConflict("transport_contexts", null, contextValues(transportContext, nextCallTime), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterable<TransportContext> getAllTransportContexts() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT backend_name FROM transport_contexts", new String[0]);
        return (List<TransportContext>) withCursor(cursor, object -> {
            List<TransportContext> contexts = new ArrayList<>();
            while (cursor.moveToNext()) {
                contexts.add(new TransportContext(cursor.getString(0)));
            }
            return contexts;
        });
    }

    /**
     * The context's oldest events first, at most the config's load batch size.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Iterable<PersistedEventBase> getEventsForContext(TransportContext transportContext) {
        // ORDER BY _id gives insertion order because AUTOINCREMENT ids only grow. LIMIT caps one
        // call at getLoadBatchSize rows (200 with DEFAULT), so until markSent or markDropped
        // removes this batch, a repeat call returns the same rows.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT _id, transport_name, timestamp_ms, payload FROM events WHERE backend_name = ? ORDER BY _id LIMIT ?",
                new String[]{transportContext.getBackendName(), String.valueOf(config.getLoadBatchSize())});
        return (List<PersistedEventBase>) withCursor(cursor, object -> {
            List<PersistedEventBase> events = new ArrayList<>();
            while (cursor.moveToNext()) {
                Event event = new Event(cursor.getString(1), cursor.getLong(2), cursor.getBlob(3));
                events.add(new PersistedEvent(cursor.getLong(0), transportContext, event));
            }
            return events;
        });
    }

    @Override
    public boolean hasEvents(TransportContext transportContext) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "events", "backend_name = ?",
                new String[]{transportContext.getBackendName()}) > 0;
    }

    /**
     * Dropped events leave the store and are counted per destination as having reached the retry limit.
     */
    @Override
    public void markDropped(Iterable<PersistedEventBase> eventsToDrop) {
        String[] ids = idsOf(eventsToDrop);
        SQLiteDatabase db = getWritableDatabase();
        // The counts must be taken before the delete below, which removes the rows they come from;
        // GROUP BY yields one row per backend_name.
        withCursor(db.rawQuery("SELECT COUNT(*), backend_name FROM events WHERE " + idsIn(ids) + " GROUP BY backend_name", ids),
                new EventFailureCursorHandler(this, 1));
        // Uses the same ids and placeholders as the count, so the deleted rows are exactly the
        // counted ones.
        db.delete("events", idsIn(ids), ids);
    }

    /**
     * 0 for a context never given a next call time.
     */
    @Override
    public long getNextCallTime(TransportContext transportContext) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT next_call_ms FROM transport_contexts WHERE backend_name = ?",
                new String[]{transportContext.getBackendName()});
        // A missing row gives 0L rather than null, so unboxing the returned Long cannot hit null.
        return (Long) withCursor(cursor, object -> cursor.moveToNext() ? cursor.getLong(0) : 0L);
    }

    @Override
    public int getEventCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "events");
    }

    /**
     * The window from the last metrics upload to now, and every drop count recorded.
     */
    @Override
    @SuppressWarnings("unchecked")
    public EventStoreMetadata getMetadata() {
        SQLiteDatabase db = getReadableDatabase();
        // Gets the current time and the database itself, so it runs its own query instead of
        // reading a cursor from here.
        MetricsUploadState window = (MetricsUploadState) new LastMetricsUploadQuery(System.currentTimeMillis()).apply(db);
        Cursor cursor = db.rawQuery("SELECT destination, reason, events_dropped FROM dropped_events ORDER BY destination, reason", new String[0]);
        List<EventStoreResult> dropped = (List<EventStoreResult>) withCursor(cursor, object -> {
            List<EventStoreResult> results = new ArrayList<>();
            while (cursor.moveToNext()) {
                // DropReason.valueOf turns back the name() that recordDropped stores; text that
                // names no constant makes valueOf throw IllegalArgumentException.
                results.add(new EventStoreResult(cursor.getString(0), EventStoreResult.DropReason.valueOf(cursor.getString(1)), cursor.getLong(2)));
            }
            return results;
        });
        return new EventStoreMetadata(window, dropped);
    }

    /**
     * Events older than the config's clean-up age leave the store and are counted per destination as too old.
     */
    @Override
    public void prune() {
        // The cutoff is now minus the clean-up age. Example with DEFAULT's 604800000 ms: at now =
        // 1000000000000 the cutoff is 999395200000, and an event stamped exactly at the cutoff
        // stays because the test is strict.
        String[] before = {String.valueOf(System.currentTimeMillis() - config.getEventCleanUpAge())};
        SQLiteDatabase db = getWritableDatabase();
        // Counted before the delete, as in markDropped, with the same bound cutoff so both
        // statements see the same rows.
        withCursor(db.rawQuery("SELECT COUNT(*), backend_name FROM events WHERE timestamp_ms < ? GROUP BY backend_name", before),
                new EventFailureCursorHandler(this, 0));
        db.delete("events", "timestamp_ms < ?", before);
    }

    /**
     * Adds to the count kept for this destination and reason.
     */
    @Override
    public void recordDropped(long messages, EventStoreResult.DropReason reason, String destination) {
        SQLiteDatabase db = getWritableDatabase();
        // Seeds a zero count the first time a (destination, reason) pair appears; the composite
        // primary key turns later seeds into no-ops.
        db.execSQL("INSERT OR IGNORE INTO dropped_events (destination, reason, events_dropped) VALUES (?, ?, 0)",
                new Object[]{destination, reason.name()});
        // Then adds the new amount. Example: drops of 3 and then 2 for one pair leave
        // events_dropped at 5.
        db.execSQL("UPDATE dropped_events SET events_dropped = events_dropped + ? WHERE destination = ? AND reason = ?",
                new Object[]{messages, destination, reason.name()});
    }
}
