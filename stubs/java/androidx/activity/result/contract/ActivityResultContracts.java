// Stand-in for androidx.activity.result.contract.ActivityResultContracts: the two contracts the screens register.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

import java.util.HashMap;
import java.util.Map;

public final class ActivityResultContracts {
    public static final class StartActivityForResult extends ActivityResultContract<Intent, ActivityResult> {
        @Override
        public Intent createIntent(Context context, Intent input) {
            return input;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent data) {
            return new ActivityResult(resultCode, data);
        }
    }

    public static final class RequestMultiplePermissions extends ActivityResultContract<String[], Map<String, Boolean>> {
        public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
        public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
        public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

        @Override
        public Intent createIntent(Context context, String[] input) {
            return new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input);
        }

        // The permissions with whether each was granted; none when the request did not finish.
        @Override
        public Map<String, Boolean> parseResult(int resultCode, Intent data) {
            Map<String, Boolean> result = new HashMap<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                String[] permissions = data.getStringArrayExtra(EXTRA_PERMISSIONS);
                int[] grantResults = data.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                // Missing permission or grant arrays throw here, where androidx returns an empty
                // map.
                for (int i = 0; i < permissions.length; i++) {
                    result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
            }
            return result;
        }
    }
}
