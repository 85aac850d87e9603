/*
 * Renders one hub section's items in a RecyclerView, either as a horizontal strip or as a grid,
 * and lets the host save and restore the scroll position. bind picks the layout manager, sets
 * whether newspaper names show, loads the items and then restores any saved state. update can
 * later swap the items alone. The inner adapter turns each HubItem into one line of text.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.sunstar.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.errors.PublicationsPresenter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The items of one publications section, in a scrolling row or a grid. Each item shows its
 * title's name (an issue) or its category's name.
 */
public class PublicationsSectionView extends FrameLayout {
    public final RecyclerView recyclerView;
    /**
     * bind swaps in a new container once this one is disposed, because a disposed
     * CompositeDisposable disposes anything added to it at once.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();
    private final ItemsAdapter adapter = new ItemsAdapter();
    /**
     * Kept so setScrollListener can detach the previous listener; without it, listeners would pile
     * up on the RecyclerView.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public PublicationsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(List items, PublicationsPresenter.ViewOptions viewOptions, Parcelable recyclerState,
            PublicationsPresenter.Layout layout) {
        if (subscriptions.isDisposed()) {
            subscriptions = new CompositeDisposable();
        }
        // A new layout manager is set on every bind, which resets the scroll position; that is why
        // state is restored at the end.
        if (layout == PublicationsPresenter.Layout.Grid) {
            // The column count comes from an integer resource, so it can differ by device
            // configuration.
            int columns = getResources().getInteger(R.integer.publications_column_count);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columns));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        // Null viewOptions defaults to showing titles.
        adapter.showTitle = viewOptions == null || viewOptions.showTitle;
        update(items);
        // The restore runs after the layout manager and items are in place, so the saved position
        // applies to the new manager. A null state leaves the list at its start.
        if (recyclerState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerState);
        }
    }

    public void update(List items) {
        // Clears and refills the adapter's own list instead of keeping the caller's, so later
        // edits to the caller's list do not show; null leaves the section empty.
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll((List<HubItem>) items);
        }
        // notifyDataSetChanged rebinds every row, since no per-item difference is computed.
        adapter.notifyDataSetChanged();
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        // Passing null only removes the current listener.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
    }

    public Parcelable getRecyclerState() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Returns null before the first bind, because the constructor sets no layout manager.
        return layoutManager == null ? null : layoutManager.onSaveInstanceState();
    }

    static final class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<HubItem> items = new ArrayList<>();
        /**
         * Affects only newspaper rows; category rows always show their name.
         */
        boolean showTitle = true;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HubItem item = items.get(position);
            String text = null;
            // A newspaper row with showTitle off, or any other HubItem subtype, keeps text null,
            // which clears the old text of a recycled view.
            if (item instanceof HubItem.Newspaper && showTitle) {
                text = ((HubItem.Newspaper) item).getNewspaper().name;
            } else if (item instanceof HubItem.Category) {
                text = ((HubItem.Category) item).getCategory().name;
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
