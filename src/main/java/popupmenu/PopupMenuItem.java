package popupmenu;

import android.view.View;

/** A row of a popup menu: icon, title, optional subtitle, and the action its click runs. */
public class PopupMenuItem {
    public final int id;
    public final int iconId;
    public final String title;
    /**
     * Not final, so the subtitle can change after construction.
     */
    public String subtitle;
    public final boolean selected;
    public final View.OnClickListener action;
    /**
     * Neither constructor sets layoutId; it must be assigned before the adapter inflates the row.
     */
    public int layoutId;

    public PopupMenuItem(int id, int iconId, String title, String subtitle, View.OnClickListener action) {
        // This shorter constructor makes an unselected row.
        this(id, iconId, title, subtitle, false, action);
    }

    public PopupMenuItem(int id, int iconId, String title, String subtitle, boolean selected, View.OnClickListener action) {
        this.id = id;
        this.iconId = iconId;
        this.title = title;
        this.subtitle = subtitle;
        this.selected = selected;
        this.action = action;
    }
}
