/*
 * Keeps only the app bar binding and the drawer of activity_main; navView, profile and root are
 * taken but not stored.
 */
package bindings;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding of activity_main. The root DrawerLayout comes twice, as root and as drawerLayout;
 * content is the app bar's binding.
 */
public final class MainBinding {
    public final AppBarBinding content;
    public final DrawerLayout drawerLayout;

    public MainBinding(DrawerLayout root, AppBarBinding content, DrawerLayout drawerLayout,
                       NavigationView navView, ProfileBinding profile) {
        this.content = content;
        this.drawerLayout = drawerLayout;
    }
}
