/*
 * Click listener that slides the main screen's navigation drawer open, reaching the DrawerLayout
 * through the activity's view binding.
 */
package helpers;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.app.fastvpn.proxymaster.securevpn.MainActivity;

/**
 * The toolbar's nav icon: opens the START drawer.
 */
public class DrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerToggleListener(MainActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // GravityCompat.START resolves to the left edge in left-to-right layouts and to the right
        // edge in right-to-left ones.
        activity.binding.drawerLayout.openDrawer(GravityCompat.START);
    }
}
