package app.format;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Fixed formats the app uses for dates and sizes. */
public final class Formats {
    /** Dates as sent to and read from the web API, e.g. "2024-03-05". */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Formats() {
    }

    /** A byte count for people, e.g. 512 B, 1.5 KB, 2.3 MB, 1.1 GB (powers of 1024, one decimal). */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
