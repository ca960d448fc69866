/*
 * Queries the global state row for the last metrics upload time and hands the cursor to
 * LastMetricsUploadCursorMapper, which builds the MetricsUploadState with this query's timestamp.
 */
package app.storage.events;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import e3.MetricsUploadState;

public final class LastMetricsUploadQuery implements EventStoreDatabase.CursorHandler{

    public final long timestamp;

    public LastMetricsUploadQuery(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Object apply(Object object) {
        long timestamp = this.timestamp;
        // LIMIT 1 keeps just the first row, which is the row the mapper reads.
        Cursor cursor = ((SQLiteDatabase) object).rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state" + " LIMIT 1", new String[0]);
        return (MetricsUploadState) EventStoreDatabase.withCursor(cursor, new LastMetricsUploadCursorMapper(timestamp));
    }
}
