/*
 * Holds the two parts of app_bar_main that callers use; of its four constructor arguments, only
 * appBar and toolbar are stored.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Binding of app_bar_main; appBar is the binding of content_main inside it.
 */
public final class AppBarBinding {
    public final ContentBinding appBar;
    public final Toolbar toolbar;

    public AppBarBinding(LinearLayout root, ContentBinding appBar, RelativeLayout rightlayout, Toolbar toolbar) {
        this.appBar = appBar;
        this.toolbar = toolbar;
    }
}
