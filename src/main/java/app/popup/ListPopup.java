/*
 * Wraps a modal ListPopupWindow with an optional title row shown above the list. Callers set the
 * adapter, title and anchorView, then call show(), which applies the anchor only at that moment.
 */
package app.popup;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import app.ui.ViewClickListener;

/**
 * A popup list anchored to a view. A tap on its title row (or choosing an item, by the items'
 * own actions) closes it.
 */
public class ListPopup {
    public final Context context;
    public final ListPopupWindow window;
    public View anchorView;
    public final TextView titleView;

    public ListPopup(Context context) {
        this.context = context;
        window = new ListPopupWindow(context);
        // Modal: the window takes all touch and key input, and a touch outside it dismisses it.
        window.setModal(true);
        titleView = new TextView(context);
        // 12 dp converted to pixels, e.g. 24 px at density 2.0.
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setOnClickListener(new ViewClickListener(this));
    }

    public static ListPopup create(Context context) {
        return new ListPopup(context);
    }

    public void setAdapter(ListAdapter adapter) {
        window.setAdapter(adapter);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        window.setPromptView(titleView);
        window.setPromptPosition(ListPopupWindow.POSITION_PROMPT_ABOVE);
    }

    public void setHorizontalOffset(int offset) {
        window.setHorizontalOffset(offset);
    }

    public void show() {
        // anchorView must be set before this call; changing it while the popup is shown has no
        // effect until the next show().
        window.setAnchorView(anchorView);
        window.show();
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
