package app.filters;

/** A country the catalog can be filtered by; id is its code. */
public class Country {
    /**
     * Mutable and unset until filled, so either field may be null.
     */
    public String id;
    public String name;
}
