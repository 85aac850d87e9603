/*
 * Configures a focusable, wrap-content PopupWindow once at creation; the caller sets the content,
 * anchor and gravity, and show() drops it below the anchor.
 */
package app.popups;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown next to an anchor view; it closes when the user touches outside it.
 */
public class Popup {
    public final PopupWindow window;
    public View anchor;
    /**
     * Passed to showAsDropDown; it stays 0 until setGravity is called.
     */
    private int gravity;

    private Popup(Context context) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
    }

    public static Popup create(Context context) {
        return new Popup(context);
    }

    public void setContent(View content) {
        window.setContentView(content);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void show() {
        // Without an anchor show() does nothing, so anchor must be set first.
        if (anchor != null) {
            window.showAsDropDown(anchor, 0, 0, gravity);
        }
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
