// Stand-in for androidx BatchingListUpdateCallback (as shrunk): joins consecutive adjoining updates of one kind before passing them on.
package androidx.recyclerview.widget;

public class c_2 {
    private static final int NONE = 0;
    private static final int INSERT = 1;
    private static final int REMOVE = 2;
    private static final int CHANGE = 3;
    private final b_2 target;
    private int lastType = NONE;
    private int lastPosition;
    private int lastCount;
    private Object lastPayload;

    public c_2(b_2 target) {
        this.target = target;
    }

    // Removed: count items at position.
    public void a(int position, int count) {
        if (lastType == REMOVE && position <= lastPosition && lastPosition <= position + count) {
            lastCount += count;
            lastPosition = position;
            return;
        }
        e();
        set(REMOVE, position, count, null);
    }

    // Moved: one item, never joined.
    public void b(int fromPosition, int toPosition) {
        e();
        target.onMoved(fromPosition, toPosition);
    }

    // Inserted: count items at position.
    public void c(int position, int count) {
        if (lastType == INSERT && lastPosition <= position && position <= lastPosition + lastCount) {
            lastCount += count;
            return;
        }
        e();
        set(INSERT, position, count, null);
    }

    // Changed: count items from position, with the same payload to join.
    public void d(int position, int count, Object payload) {
        if (lastType == CHANGE && payload == lastPayload
                && position <= lastPosition + lastCount && lastPosition <= position + count) {
            int end = Math.max(lastPosition + lastCount, position + count);
            lastPosition = Math.min(lastPosition, position);
            lastCount = end - lastPosition;
            return;
        }
        e();
        set(CHANGE, position, count, payload);
    }

    // Passes on the update held back.
    public void e() {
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
