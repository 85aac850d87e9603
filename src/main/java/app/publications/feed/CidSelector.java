package app.publications.feed;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.functions.Function1;

/** The cid of a hub title, for the comma-separated cid list. */
public final class CidSelector implements Function1<HubItem.Newspaper, CharSequence> {
    /**
     * Holds no state, so the single shared instance serves every caller.
     */
    public static final CidSelector INSTANCE = new CidSelector();

    private CidSelector() {
    }

    @Override
    public CharSequence invoke(HubItem.Newspaper item) {
        // Returns the cid as it is; the caller joins the values.
        return item.getNewspaper().cid;
    }
}
