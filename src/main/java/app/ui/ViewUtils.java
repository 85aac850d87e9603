package app.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** View helpers. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The inflater of the parent's context, so inflated rows take the parent's theme. */
    public static LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}
