// Stand-in for androidx.activity.result.ActivityResultLauncher: launch(input, options) starts the contract's intent for a result.
package androidx.activity.result;

import android.app.Activity;
import android.app.ActivityOptions;

import androidx.activity.result.contract.ActivityResultContract;

public class ActivityResultLauncher<I> {
    private final Activity host;
    private final int requestCode;
    private final ActivityResultContract<I, ?> contract;

    public ActivityResultLauncher(Activity host, int requestCode, ActivityResultContract<I, ?> contract) {
        this.host = host;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    /**
     * Calls startActivityForResult directly, so the result reaches the host's onActivityResult;
     * androidx routes it through its registry to the callback.
     */
    public void launch(I input, ActivityOptions options) {
        host.startActivityForResult(contract.createIntent(host, input), requestCode,
                options == null ? null : options.toBundle());
    }
}
