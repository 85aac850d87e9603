package app.filters;

/** A country the catalog can be filtered by; id is its code. */
public class Country {
    public final String id;
    public final String name;

    public Country(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
