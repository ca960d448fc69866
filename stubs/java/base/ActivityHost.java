// Stand-in for the AppCompat activity base: toolbar action bar, activity-result launchers and the back dispatcher.
package base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

public class ActivityHost extends Activity {
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(this::onBackPressed);
    // Index = request code of the launcher registered in that place.
    private final ArrayList<ActivityResultContract<?, ?>> contracts = new ArrayList<>();
    private final ArrayList<ActivityResultCallback<?>> callbacks = new ArrayList<>();

    public ActivityHost() {
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        contracts.add(contract);
        callbacks.add(callback);
        // The request code is the registration index, from 0 upward, unlike androidx, whose
        // registry keys each launcher by name and draws its request code at random.
        return new ActivityResultLauncher<>(this, contracts.size() - 1, contract);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < callbacks.size()) {
            ((ActivityResultCallback<Object>) callbacks.get(requestCode))
                    .onActivityResult(contracts.get(requestCode).parseResult(resultCode, data));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // The toolbar becomes the platform action bar, so getSupportActionBar gives
        // android.app.ActionBar, not AppCompat's own ActionBar type.
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
