package app.controller;

import android.content.Context;
import android.widget.LinearLayout;

/** The options menu of a toolbar menu button; its item clicks go to the listener. */
public class OptionsMenuView extends LinearLayout {
    public final Listener listener;

    public OptionsMenuView(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    public interface Listener {
        void onMenuItemClick(int itemId);
    }
}
