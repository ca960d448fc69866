// Stand-in for androidx BatchingListUpdateCallback: joins consecutive adjoining updates of one kind before passing them on.
package androidx.recyclerview.widget;

public class BatchingListUpdateCallback {
    private static final int NONE = 0;
    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int CHANGE = 3;
    private final AdapterListUpdateCallback target;
    private int lastType = NONE;
    private int lastPosition;
    private int lastCount;
    private Object lastPayload;

    /**
     * Wraps only an AdapterListUpdateCallback; androidx accepts any ListUpdateCallback.
     */
    public BatchingListUpdateCallback(AdapterListUpdateCallback target) {
        this.target = target;
    }

    // Removed: count items at position.
    public void onRemoved(int position, int count) {
        if (lastType == REMOVE && position <= lastPosition && lastPosition <= position + count) {
            lastCount += count;
            lastPosition = position;
            return;
        }
        dispatchLastEvent();
        set(REMOVE, position, count, null);
    }

    // Moved: one item, never joined.
    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        target.onMoved(fromPosition, toPosition);
    }

    // Inserted: count items at position.
    public void onInserted(int position, int count) {
        if (lastType == INSERT && lastPosition <= position && position <= lastPosition + lastCount) {
            lastCount += count;
            return;
        }
        dispatchLastEvent();
        set(INSERT, position, count, null);
    }

    // Changed: count items from position, with the same payload to join.
    public void onChanged(int position, int count, Object payload) {
        if (lastType == CHANGE && payload == lastPayload
                && position <= lastPosition + lastCount && lastPosition <= position + count) {
            int end = Math.max(lastPosition + lastCount, position + count);
            lastPosition = Math.min(lastPosition, position);
            lastCount = end - lastPosition;
            return;
        }
        dispatchLastEvent();
        set(CHANGE, position, count, payload);
    }

    // Passes on the update held back.
    public void dispatchLastEvent() {
        if (lastType == INSERT) {
            target.onInserted(lastPosition, lastCount);
        } else if (lastType == REMOVE) {
            target.onRemoved(lastPosition, lastCount);
        } else if (lastType == CHANGE) {
            target.onChanged(lastPosition, lastCount, lastPayload);
        }
        lastType = NONE;
        lastPayload = null;
    }

    private void set(int type, int position, int count, Object payload) {
        lastType = type;
        lastPosition = position;
        lastCount = count;
        lastPayload = payload;
    }
}
