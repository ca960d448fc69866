/*
 * Accepts the profile view's root and its eight child views, keeping none of them, so the object
 * has no fields at all.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding of the drawer's profile view. Its items are handled by MainActivity.onClick through
 * android:onClick, so nothing here is read.
 */
public final class ProfileBinding {

    public ProfileBinding(LinearLayout root, TextView editemail, TextView editname, LinearLayout feedback,
                          LinearLayout moreapps, LinearLayout privacypolicy, CircleImageView profileImage,
                          LinearLayout ratevpn, LinearLayout sharevpn) {
    }
}
