// Stand-in for an outlined image load (as shrunk): c(resId, view, callback) loads the drawable resource into the view as a bitmap.
package androidx.appcompat.widget;

import android.widget.ImageView;

public final class w0_2 {
    public static void c(int resId, ImageView view, Object callback) {
        s8.s_2.d().e(resId).b(view, callback);
    }
}
