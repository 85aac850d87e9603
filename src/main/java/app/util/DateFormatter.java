package app.util;

import java.text.DateFormat;
import java.util.Date;

/** Dates as the app shows them to the user: the device locale's long date, e.g. "March 5, 2024". */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date) {
        // A null date gives an empty string. The format follows the default locale at the time of
        // the call.
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG).format(date);
    }
}
