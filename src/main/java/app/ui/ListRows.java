package app.ui;

import android.content.Context;
import android.widget.TextView;

/** The plain text row of the app's lists: 16dp of padding at the sides, half that above and below. */
public final class ListRows {
    private ListRows() {
    }

    public static TextView newRow(Context context) {
        TextView row = new TextView(context);
        // 16dp in pixels, truncated to an int. For example, it is 48 at density 3, giving 24 above
        // and below.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return row;
    }
}
