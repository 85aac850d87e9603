package book;

/** A book of the books catalog. */
public class Book {
    public final String id;
    public final String title;
    public final String author;

    public Book(String id, String title, String author) {
        this.id = id;
        this.title = title;
        this.author = author;
    }
}
