// Stand-in for androidx.activity.result.ActivityResultLauncher (as shrunk): x(input, options) starts the contract's intent for a result.
package android.support.v4.media;

import android.app.Activity;
import android.app.ActivityOptions;

import androidx.activity.result.contract.ActivityResultContract;

public class b_2<I> {
    private final Activity host;
    private final int requestCode;
    private final ActivityResultContract<I, ?> contract;

    public b_2(Activity host, int requestCode, ActivityResultContract<I, ?> contract) {
        this.host = host;
        this.requestCode = requestCode;
        this.contract = contract;
    }

    public void x(I input, ActivityOptions options) {
        host.startActivityForResult(contract.createIntent(host, input), requestCode,
                options == null ? null : options.toBundle());
    }
}
