// Stand-in for androidx ViewBindings (as shrunk): k(parent, id) finds the view with that id among parent's descendants.
package x;

import android.view.View;
import android.view.ViewGroup;

public final class d_2 {
    // Searches the children and their descendants, not parent itself; null if none has the id.
    public static <T extends View> T k(View parent, int id) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
