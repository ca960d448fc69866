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
        c = new ArrowDrawable();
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

    // Moves the indicator between closed (0) and open (1); the bars drawn here do not move.
    public void f(float position) {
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

    // The drawer indicator: three bars in the paint a.
    public static class ArrowDrawable extends Drawable {
        public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            for (int i = 1; i <= 3; i++) {
                canvas.drawLine(r.left, r.top + i * r.height() / 4f, r.right, r.top + i * r.height() / 4f, a);
            }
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
