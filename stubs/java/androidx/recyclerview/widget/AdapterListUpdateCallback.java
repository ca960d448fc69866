// Stand-in for androidx AdapterListUpdateCallback: hands list updates to the adapter's notices.
package androidx.recyclerview.widget;

/**
 * Implements no ListUpdateCallback, unlike androidx, and calls the adapter's mObservable instead
 * of the adapter's notify methods.
 */
public class AdapterListUpdateCallback {
    private final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void onInserted(int position, int count) {
        adapter.mObservable.notifyItemRangeInserted(position, count);
    }

    public void onRemoved(int position, int count) {
        adapter.mObservable.notifyItemRangeRemoved(position, count);
    }

    public void onMoved(int fromPosition, int toPosition) {
        adapter.mObservable.notifyItemMoved(fromPosition, toPosition);
    }

    public void onChanged(int position, int count, Object payload) {
        adapter.mObservable.notifyItemRangeChanged(position, count, payload);
    }
}
