package book;

/** A book of the books catalog. */
public class Book {
    /**
     * Plain catalog record; every field is null until set.
     */
    public String id;
    public String title;
    public String author;
}
