/*
 * Walks a cursor of (count, backend) rows and reports each row's events to the store as dropped,
 * with the drop reason picked by kind. Each row yields one recordDropped call, and the handler
 * returns null, so it is used only for that side effect.
 */
package app.storage.events;

import android.database.Cursor;

import e3.EventStoreResult;

import java.util.Objects;

public final class EventFailureCursorHandler implements EventStoreDatabase.CursorHandler{

    public final EventStoreDatabase store;
    /**
     * Selects the drop reason: 0 records rows as MESSAGE_TOO_OLD, and any other value records them
     * as MAX_RETRIES_REACHED.
     */
    public final int kind;


    public EventFailureCursorHandler(EventStoreDatabase store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public Object apply(Object object) {
        switch (kind){
            case 0: {
                EventStoreDatabase store = this.store;
                Cursor cursor = (Cursor) object;
                Objects.requireNonNull(store);
                // Column 0 must hold the event count and column 1 the backend name; an empty
                // cursor records nothing.
                while (cursor.moveToNext()) {
                    int eventCount = cursor.getInt(0);
                    String backend = cursor.getString(1);
                    store.recordDropped(eventCount, EventStoreResult.DropReason.MESSAGE_TOO_OLD, backend);
                }
                return null;
            }
            default:{
                EventStoreDatabase store = this.store;
                Cursor cursor = (Cursor) object;
                Objects.requireNonNull(store);
                while (cursor.moveToNext()) {
                    int eventCount = cursor.getInt(0);
                    String backend = cursor.getString(1);
                    store.recordDropped(eventCount, EventStoreResult.DropReason.MAX_RETRIES_REACHED, backend);
                }
                return null;
            }
        }
    }
}
