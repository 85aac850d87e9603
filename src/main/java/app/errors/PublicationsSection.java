package app.errors;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

/** The loaded content of one publications section: its hub items. */
public class PublicationsSection {
    /**
     * id is the section this content was loaded for.
     */
    public final String id;
    public final List<HubItem> items;

    public PublicationsSection(String id, List<HubItem> items) {
        this.id = id;
        this.items = items;
    }
}
