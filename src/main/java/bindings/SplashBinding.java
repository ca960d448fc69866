/*
 * Inflates activity_splash and finds its four views once, so callers reach them as fields
 * alongside root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.fastvpn.proxymaster.securevpn.R;

/**
 * Binding of activity_splash: the progress area (rel) and the start button shown after it.
 */
public final class SplashBinding {
    public final View root;
    public final ProgressBar progressBar;
    public final TextView txtPercentage;
    public final View rel;
    public final View getStarted;

    private SplashBinding(View root) {
        this.root = root;
        // findViewById returns null when this layout lacks the id, even if R.id still has it from
        // another layout.
        progressBar = root.findViewById(R.id.progressBar);
        txtPercentage = root.findViewById(R.id.txtPercentage);
        rel = root.findViewById(R.id.rel);
        getStarted = root.findViewById(R.id.getstarted);
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached and its XML
        // layout_ attributes are dropped.
        return new SplashBinding(inflater.inflate(R.layout.activity_splash, null, false));
    }
}
