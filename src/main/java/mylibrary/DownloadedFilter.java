package mylibrary;

/** A filter of My Library's downloaded issues: its id and label. */
public class DownloadedFilter {
    /**
     * id names the filter; title is the text its row shows.
     */
    public final String id;
    public final String title;

    public DownloadedFilter(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
