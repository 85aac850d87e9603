package app.pages;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A page of an issue: its title (cid, name), the issue date ("yyyy-MM-dd") and page number. */
public class PageItem {
    /**
     * SimpleDateFormat keeps internal state, so this shared instance must not be used from several
     * threads at once.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public String cid;
    public String name;
    public String date;
    public int pageNumber;
}
