// Stand-in for AppCompat's ActionBarDrawerToggle: the toolbar's navigation button opens/closes the START drawer, or runs mToolbarNavigationClickListener when the drawer indicator is off.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final ToolbarCompatDelegate mActivityImpl;
    public final DrawerLayout mDrawerLayout;
    public final DrawerArrowDrawable mSlider;
    public Drawable mHomeAsUpIndicator;
    public boolean mDrawerIndicatorEnabled;
    public final int mOpenDrawerContentDescRes;
    public final int mCloseDrawerContentDescRes;
    public View.OnClickListener mToolbarNavigationClickListener;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        mActivityImpl = new ToolbarCompatDelegate(toolbar);
        mDrawerLayout = drawerLayout;
        mSlider = new DrawerArrowDrawable();
        mHomeAsUpIndicator = mActivityImpl.getThemeUpIndicator();
        mDrawerIndicatorEnabled = true;
        mOpenDrawerContentDescRes = openDrawerContentDescRes;
        mCloseDrawerContentDescRes = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerIndicatorEnabled) {
                    // No lock-mode check here, unlike androidx's toggle, which will not open a
                    // drawer locked closed or close one locked open.
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                } else if (mToolbarNavigationClickListener != null) {
                    mToolbarNavigationClickListener.onClick(v);
                }
            }
        });
    }

    // Shows the drawable as the toolbar's navigation icon, described by that string resource (0: none).
    public void setActionBarUpIndicator(Drawable drawable, int contentDescRes) {
        mActivityImpl.toolbar.setNavigationIcon(drawable);
        mActivityImpl.toolbar.setNavigationContentDescription(contentDescRes);
    }

    // Moves the indicator between closed (0) and open (1); the bars drawn here do not move.
    public void setPosition(float position) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Only moves the indicator; androidx also sets the close-drawer content description when
        // the indicator is on.
        setPosition(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Leaves the content description as it is; androidx sets the open-drawer string here.
        setPosition(0f);
    }

    public static class ToolbarCompatDelegate {
        public final Toolbar toolbar;
        private final Drawable defaultIcon;

        ToolbarCompatDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
            this.defaultIcon = toolbar.getNavigationIcon();
        }

        // The toolbar's own navigation icon, as it was before the toggle.
        public Drawable getThemeUpIndicator() {
            return defaultIcon;
        }
    }

    // The drawer indicator: three bars in mPaint.
    public static class DrawerArrowDrawable extends Drawable {
        public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            for (int i = 1; i <= 3; i++) {
                canvas.drawLine(r.left, r.top + i * r.height() / 4f, r.right, r.top + i * r.height() / 4f, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
