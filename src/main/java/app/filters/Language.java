package app.filters;

/** A language the catalog can be filtered by; id is its code. */
public class Language {
    /**
     * Mutable and unset until filled, so either field may be null.
     */
    public String id;
    public String name;
}
