// Stand-in for androidx RecyclerView: a plain linear list that creates and binds one row per adapter item, and builds its rows again on every adapter notice.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    // A size hint; this list measures its rows like any LinearLayout.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    /**
     * Only the orientation is taken, unlike androidx, which keeps the layout manager and lets it
     * measure, place and scroll the rows; here LinearLayout lays them out.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.unregisterObserver(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.mObservable.registerObserver(this);
        }
        rebuild();
    }

    // Drops every row and creates and binds one per item, at the item's position.
    void rebuild() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            // Every item gets a new holder of view type 0 and stays attached, unlike androidx,
            // which asks getItemViewType, binds only rows on screen and recycles holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    public abstract static class Adapter {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        // No stable ids unless the adapter gives them.
        public long getItemId(int position) {
            return -1;
        }

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    // The lists showing an adapter; each notice makes them build their rows again.
    public static class AdapterDataObservable extends Observable<RecyclerView> {
        // Items inserted at positionStart.
        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            rebuildAll();
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            rebuildAll();
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            rebuildAll();
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            rebuildAll();
        }

        private void rebuildAll() {
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }
    }
}
