package app.menu;

/**
 * The drawables of one menu item: regular, and selected when its tab is the current one.
 */
public final class MenuIcons {
    public final int regular;
    public final int selected;

    /**
     * Nothing is checked, so both ids may be the same drawable.
     */
    public MenuIcons(int regular, int selected) {
        this.regular = regular;
        this.selected = selected;
    }
}
