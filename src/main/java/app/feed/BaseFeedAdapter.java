/*
 * Backs a RecyclerView with a list of Entry wrappers that the subclass fills in rebuildItems; the
 * row count and each row's view type come straight from that list, so position i is items index i.
 */
package app.feed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.source.FeedSource;
import app.hub.FeedItem;

/**
 * A list adapter over feed entries that its subclass builds in rebuildItems from its data.
 */
public abstract class BaseFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final class Entry {
        public final FeedItem item;

        public Entry(FeedItem item) {
            this.item = item;
        }
    }

    public final List<Entry> items = new ArrayList<>();
    public FeedSource feedSource;

    public abstract void rebuildItems();

    public Entry getEntry(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).item.viewType;
    }

    /**
     * With onlyRebind true the list is kept and rows are only rebound; otherwise it is cleared
     * before rebuildItems so entries are not added twice.
     */
    public void refresh(boolean onlyRebind) {
        if (!onlyRebind) {
            items.clear();
            rebuildItems();
        }
        notifyDataSetChanged();
    }
}
