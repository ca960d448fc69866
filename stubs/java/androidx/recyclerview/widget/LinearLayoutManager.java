// Stand-in for androidx LinearLayoutManager: gives the list its orientation (reverse layout is not supported).
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Keeps any orientation value; androidx throws IllegalArgumentException for one other than
        // HORIZONTAL or VERTICAL.
        this.orientation = orientation;
    }
}
