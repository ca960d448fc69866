// Stand-in for Picasso's RequestCreator: into(view, callback) decodes the resource (or else the error resource) and shows it in the view as a bitmap, at once.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class RequestCreator {
    private final int resId;
    private int errorResId;

    public RequestCreator(int resId) {
        this.resId = resId;
    }

    // The resource shown when the first one cannot be decoded.
    public RequestCreator error(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    // A null view (the screen is gone) gets nothing.
    public void into(ImageView view, Object callback) {
        // Picasso throws on a null target, decodes in the background and calls back; this never
        // calls the callback.
        if (view == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        if (bitmap == null && errorResId != 0) {
            bitmap = BitmapFactory.decodeResource(view.getResources(), errorResId);
        }
        view.setImageBitmap(bitmap);
    }
}
