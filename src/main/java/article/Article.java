package article;

/** An article of an issue or feed: its id, the issue it comes from, and whether it is bookmarked. */
public class Article {
    public String id;
    public String title;
    public String issueCid;
    public String issueDate;
    public boolean bookmarked;

    public Article(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Inner class, so getId reads the article's current issueCid and issueDate, not values taken
     * at creation.
     */
    public final Issue issue = new Issue();

    public class Issue {
        public String getId() {
            // Cid "abc" and date "d1" give "abc/d1". A null part shows as "null".
            return issueCid + "/" + issueDate;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id only. An article without id equals nothing, not even itself.
        return o instanceof Article && id != null && id.equals(((Article) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
