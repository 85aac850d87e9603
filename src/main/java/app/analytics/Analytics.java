package app.analytics;

/** Analytics names. */
public final class Analytics {
    private Analytics() {
    }

    /** Where the content an event is about comes from. */
    public enum Source {
        DOWNLOADED_ISSUE,
        ONLINE
    }
}
