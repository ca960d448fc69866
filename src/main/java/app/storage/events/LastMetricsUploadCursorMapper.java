/*
 * Reads column 0 of the cursor's first row as the last metrics upload time and pairs it with the
 * constructor's timestamp in a MetricsUploadState. The cursor must hold at least one row.
 */
package app.storage.events;

import android.database.Cursor;

import e3.MetricsUploadState;

public final class LastMetricsUploadCursorMapper implements EventStoreDatabase.CursorHandler{

    public final long timestamp;

    public LastMetricsUploadCursorMapper(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Object apply(Object object) {
        long timestamp = this.timestamp;
        Cursor cursor = (Cursor) object;
        cursor.moveToNext();
        long lastMetricsUploadMs = cursor.getLong(0);
        return new MetricsUploadState(lastMetricsUploadMs, timestamp);
    }
}
