// Stand-in for androidx ViewBindings: findChildViewById(parent, id) finds the view with that id among parent's descendants.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    // Searches the children and their descendants, not parent itself; null if none has the id.
    public static <T extends View> T findChildViewById(View parent, int id) {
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
