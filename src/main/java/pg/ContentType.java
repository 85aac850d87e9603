package pg;

/** What the radio speaks: a whole issue or a single article. */
public enum ContentType {
    ISSUE,
    ARTICLE
}
