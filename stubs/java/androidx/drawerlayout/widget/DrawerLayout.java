// Stand-in for androidx DrawerLayout: children laid out with a start/end layout_gravity are drawers, shown when open and gone when closed; listeners in mListeners hear each change.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class DrawerLayout extends FrameLayout {
    /**
     * Listeners live in a public list that stays null until assigned; androidx adds them through
     * addDrawerListener.
     */
    public List<DrawerListener> mListeners;

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drawers start closed.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(((LayoutParams) child.getLayoutParams()).gravity) != 0) {
            child.setVisibility(GONE);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = drawer(gravity);
        if (drawer.getVisibility() != VISIBLE) {
            // Shows the drawer at once and tells listeners right away; androidx slides it in and
            // calls onDrawerOpened when the animation settles.
            drawer.setVisibility(VISIBLE);
            if (mListeners != null) {
                for (DrawerListener listener : mListeners) {
                    listener.onDrawerOpened(drawer);
                }
            }
        }
    }

    // Closes the drawer at that gravity.
    public void closeDrawer(int gravity) {
        View drawer = drawer(gravity);
        if (drawer.getVisibility() == VISIBLE) {
            // Hides the drawer at once and notifies listeners synchronously, with no closing
            // animation as in androidx.
            drawer.setVisibility(GONE);
            if (mListeners != null) {
                for (DrawerListener listener : mListeners) {
                    listener.onDrawerClosed(drawer);
                }
            }
        }
    }

    // Whether the drawer at that gravity is open.
    public boolean isDrawerOpen(int gravity) {
        View drawer = find(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    private View drawer(int gravity) {
        View drawer = find(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        return drawer;
    }

    private View find(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(((LayoutParams) child.getLayoutParams()).gravity) == side(gravity)) {
                return child;
            }
        }
        return null;
    }

    // LEFT or RIGHT for a drawer gravity in this layout's direction, 0 for none.
    private int side(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return side == Gravity.LEFT || side == Gravity.RIGHT ? side : 0;
    }
}
