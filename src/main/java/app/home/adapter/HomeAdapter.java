/*
 * Builds the home RecyclerView's rows from two lists it owns: the newspapers in hubData and the
 * JSON blocks in feed. rebuildItems turns them into entries on the base class's items list, in a
 * fixed order. onCreateViewHolder and onBindViewHolder split the work by view type. Types below
 * FeedRows.FIRST become plain TextView rows filled here, and every type at or above it is created
 * and bound by FeedRows.
 */
package app.home.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.sunstar.android.hc.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.feed.BaseFeedAdapter;
import app.home.HomeItemClickListener;
import app.hub.FeedItem;
import app.hub.header.PublicationsHeaderItem;
import app.ui.ListRows;
import app.viewholders.FeedItemViewHolder;
import td.PublicationData;

/**
 * The home list: today's date, the hub data row listing the user's publications, the publications
 * header, one row per publication, then the feed's blocks. A click on a publication row goes
 * to the listener, with the row's HubItem.Newspaper as the view's tag.
 */
public class HomeAdapter extends BaseFeedAdapter {
    /**
     * These four fixed types must stay below FeedRows.FIRST, because both holder methods hand any
     * type at or above it to FeedRows.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_PUBLICATIONS_HEADER = 2;
    public static final int TYPE_PUBLICATION = 3;

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    /**
     * The TYPE_DATA entry holds this same object, and binding reads its newspapers again each
     * time. So the data row follows changes once rebound, while the publication rows only change
     * after rebuildItems.
     */
    public final PublicationData hubData = new PublicationData(new ArrayList<>());
    public boolean partialUpdate;
    /**
     * Index of the TYPE_DATA entry, which rebuildItems adds right after the title entry.
     */
    public final int dataPosition = 1;
    /**
     * Read only when rebuildItems creates the header entry, so a later change needs a rebuild
     * before the header text follows it.
     */
    public boolean singlePublication = true;
    public final OnItemClickListener listener;
    public final List<JsonObject> feed = new ArrayList<>();
    /**
     * Set only when the listener is a HomeItemClickListener; feed block rows are bound through it.
     */
    public FeedRows feedRows;

    public HomeAdapter(OnItemClickListener listener) {
        this.listener = listener;
        // Field initializers have already run, so hubData and feed exist here. With both empty,
        // this adds just the title, data and header entries.
        rebuildItems();
        if (listener instanceof HomeItemClickListener) {
            feedRows = new FeedRows(((HomeItemClickListener) listener).controller, this);
        }
    }

    @Override
    public void rebuildItems() {
        items.add(new Entry(new FeedItem(TYPE_TITLE, null)));
        items.add(new Entry(new FeedItem(TYPE_DATA, hubData)));
        items.add(new Entry(new PublicationsHeaderItem(TYPE_PUBLICATIONS_HEADER, singlePublication)));
        List<HubItem.Newspaper> newspapers = hubData.newspapers;
        // A null newspaper list adds no publication rows instead of failing.
        if (newspapers != null) {
            for (HubItem.Newspaper newspaper : newspapers) {
                items.add(new Entry(new FeedItem(TYPE_PUBLICATION, newspaper)));
            }
        }
        for (JsonObject block : feed) {
            // The type FeedRows.viewType gives a block decides whether FeedRows or this class
            // creates and binds its row.
            items.add(new Entry(new FeedItem(FeedRows.viewType(block), block)));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= FeedRows.FIRST) {
            return FeedRows.create(parent, viewType);
        }
        Context context = parent.getContext();
        TextView view = ListRows.newRow(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only publication rows are clickable. The listener gets the clicked view, whose tag
        // onBindViewHolder sets to the row's newspaper.
        if (viewType == TYPE_PUBLICATION) {
            view.setOnClickListener(v -> listener.onItemClick(v));
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() >= FeedRows.FIRST) {
            feedRows.bind(holder, (JsonObject) getEntry(position).item.data);
            return;
        }
        TextView view = (TextView) holder.itemView;
        FeedItem item = getEntry(position).item;
        Context context = view.getContext();
        switch (item.viewType) {
            case TYPE_TITLE:
                // Uses the current date and the device's long date format at each bind, so the
                // shown day only changes when the row is rebound.
                view.setText(DateFormat.getLongDateFormat(context).format(new Date()));
                break;
            case TYPE_DATA:
                view.setText(titles(hubData.newspapers));
                break;
            case TYPE_PUBLICATIONS_HEADER:
                view.setText(((PublicationsHeaderItem) item).singlePublication
                        ? R.string.home_my_publication : R.string.home_my_publications);
                break;
            // Reached by TYPE_PUBLICATION rows, whose data is a HubItem.Newspaper.
            default:
                HubItem.Newspaper newspaper = (HubItem.Newspaper) item.data;
                view.setTag(newspaper);
                view.setText(newspaper.getNewspaper().name);
                break;
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The plain TextView rows made here are not FeedItemViewHolder and are left as they are.
        if (holder instanceof FeedItemViewHolder) {
            ((FeedItemViewHolder<?>) holder).recycle();
        }
    }

    /**
     * Puts ", " before every name but the first. Names A and B give "A, B", and a null or empty
     * list gives "".
     */
    static String titles(List<HubItem.Newspaper> newspapers) {
        StringBuilder text = new StringBuilder();
        if (newspapers != null) {
            for (HubItem.Newspaper newspaper : newspapers) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(newspaper.getNewspaper().name);
            }
        }
        return text.toString();
    }
}
