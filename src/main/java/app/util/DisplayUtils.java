/*
 * Converts dp and sp to pixels and tells tablets apart. Both static fields are read once from the
 * system resources when the class loads.
 */
package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/** The screen's density and size class, and unit conversions. */
public final class DisplayUtils {
    /**
     * Screen size bucket; isTablet treats large and above as a tablet.
     */
    public static int level = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private DisplayUtils() {
    }

    public static boolean isTablet() {
        return level >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Rounds dp times density, e.g. 16 dp at density 2.75 gives 44 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    public static int spToPx(int sp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }
}
