package app.filters;

/** A catalog category of titles (e.g. News, Sports). */
public class Category {
    /**
     * id names the category to the catalog. name is for display.
     */
    public final String id;
    public final String name;

    public Category(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
