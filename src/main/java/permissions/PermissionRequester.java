/*
 * Requests one runtime permission with code 7001, which the activity's permission-result callback
 * must match; a null activity does nothing.
 */
package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/** Asks for a runtime permission. */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 7001;

    private PermissionRequester() {
    }

    public static void request(Activity activity, String permission) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }
}
