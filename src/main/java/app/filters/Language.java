package app.filters;

/** A language the catalog can be filtered by; id is its code. */
public class Language {
    public final String id;
    public final String name;

    public Language(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
