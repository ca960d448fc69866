// Stand-in for AppCompat's ActionBarDrawerToggle (as shrunk): the toolbar's navigation button opens/closes the START drawer, or runs h when the drawer indicator is off.
package g;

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

public class c_2 implements DrawerLayout.DrawerListener {
    public final ToolbarDelegate a;
    public final DrawerLayout b;
    public final ArrowDrawable c;
    public Drawable d;
    public boolean e;
    public final int f;
    public final int g;
    public View.OnClickListener h;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        a = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c = new ArrowDrawable(activity.getResources().getDisplayMetrics().density);
        d = a.c();
        e = true;
        f = openDrawerContentDescRes;
        g = closeDrawerContentDescRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e) {
                    if (b.q(Gravity.START)) {
                        b.b(Gravity.START);
                    } else {
                        b.openDrawer(Gravity.START);
                    }
                } else if (h != null) {
                    h.onClick(v);
                }
            }
        });
    }

    // Shows the drawable as the toolbar's navigation icon, described by that string resource (0: none).
    public void e(Drawable drawable, int contentDescRes) {
        a.toolbar.setNavigationIcon(drawable);
        a.toolbar.setNavigationContentDescription(contentDescRes);
    }

    // Moves the indicator: 0 drawer closed, 1 drawer open.
    public void f(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        f(1f);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        f(0f);
    }

    public static class ToolbarDelegate {
        public final Toolbar toolbar;
        private final Drawable defaultIcon;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
            this.defaultIcon = toolbar.getNavigationIcon();
        }

        // The toolbar's own navigation icon, as it was before the toggle.
        public Drawable c() {
            return defaultIcon;
        }
    }

    // Three bars; as the drawer opens, the outer two shorten towards the right into an arrow head.
    public static class ArrowDrawable extends Drawable {
        public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;
        private float progress;

        ArrowDrawable(float density) {
            a.setStrokeWidth(2 * density);
            size = Math.round(24 * density);
        }

        void setProgress(float progress) {
            if (this.progress != progress) {
                this.progress = progress;
                invalidateSelf();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            float inset = progress * r.width() / 2f;
            float step = r.height() / 4f;
            canvas.drawLine(r.left + inset, r.top + step, r.right, r.top + step, a);
            canvas.drawLine(r.left, r.top + 2 * step, r.right, r.top + 2 * step, a);
            canvas.drawLine(r.left + inset, r.top + 3 * step, r.right, r.top + 3 * step, a);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            a.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            a.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
