/*
 * Holds a fixed US-locale date pattern and a formatter that writes byte counts in 1024-based
 * units.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Fixed formats the app uses for dates and sizes. */
public final class Formats {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Formats() {
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        // bytes is at least 1024 here, so the loop runs at least once and unit is a valid index;
        // 1536 gives 1.5 and "1.5 KB", and sizes beyond the last unit stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
