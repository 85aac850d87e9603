/*
 * Reports device details as strings. It gives the screen diagonal in inches to a set number of
 * decimals, the app's version name from the package manager, and the default locale as a language
 * tag.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** The device's screen diagonal, the app's version and the user's language. */
public class DeviceDisplayInfo {
    private final Context context;
    private final int decimals;

    public DeviceDisplayInfo(Context context, int decimals) {
        this.context = context;
        this.decimals = decimals;
    }

    public String screenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        // The diagonal is in inches. Example: 1080x1920 px at 400 dpi gives 2.7 by 4.8, and
        // sqrt(30.33) ≈ 5.507 prints as "5.5" with one decimal. Locale.US keeps the decimal
        // separator a dot.
        return String.format(Locale.US, "%." + decimals + "f", Math.sqrt(width * width + height * height));
    }

    public String version() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is an empty string.
            return "";
        }
    }

    public String acceptLanguage() {
        // A language tag such as "en-US" or "fr-CA".
        return Locale.getDefault().toLanguageTag();
    }
}
