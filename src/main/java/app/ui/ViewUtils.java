/*
 * Gets a layout inflater from a parent view's context.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
