package instantapps;

import android.content.Context;
import android.os.Build;

/** Whether the app runs as an instant app. */
public final class InstantAppChecker {
    private InstantAppChecker() {
    }

    public static boolean check(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
