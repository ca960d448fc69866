// Stand-in for androidx DividerItemDecoration: draws the theme's list divider after each row, below it (VERTICAL) or at its right edge (HORIZONTAL).
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attrs.getDrawable(0);
        attrs.recycle();
        this.orientation = orientation;
    }

    /**
     * Takes no State argument, and no getItemOffsets reserves room, so the divider covers each
     * row's last pixels instead of the gap androidx leaves.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                divider.setBounds(parent.getPaddingLeft(), child.getBottom() - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom());
            } else {
                divider.setBounds(child.getRight() - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        child.getRight(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
