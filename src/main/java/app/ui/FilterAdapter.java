/*
 * Adapts a list of filters for a RecyclerView, with one extra row at the top for allFilter. Rows
 * are plain text rows from ListRows. A filter row posts a SelectionEvent on the event bus before
 * calling the listener, while the top row goes straight to openFilterPage. setFilters replaces the
 * whole list and redraws all rows.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;

import app.bus.EventBus;
import app.events.SelectionEvent;

/**
 * A list of filters shown by their titles; a click opens the filter through the listener. The
 * first row, titled header, opens the page of all publications.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FilterListener {
        void openFilter(NewspaperFilter filter, View view);

        void openFilterPage(NewspaperFilter filter, View view);
    }

    /**
     * Rows after the first; setFilters replaces its contents.
     */
    public final List<NewspaperFilter> filters = new ArrayList<>();
    public final NewspaperFilter allFilter;
    public final FilterListener listener;

    public FilterAdapter(NewspaperFilter allFilter, FilterListener listener) {
        this.allFilter = allFilter;
        this.listener = listener;
    }

    public void setFilters(List<NewspaperFilter> filters) {
        this.filters.clear();
        this.filters.addAll(filters);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the filters for the allFilter row, so an empty list still shows one row.
        return filters.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView view = ListRows.newRow(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Row 0 is always allFilter; a filter at list index i is shown at position i + 1.
        if (position == 0) {
            view.setText(allFilter.title);
            view.setOnClickListener(v -> listener.openFilterPage(allFilter, v));
        } else {
            // Position 3 shows filters.get(2).
            NewspaperFilter filter = filters.get(position - 1);
            view.setText(filter.title);
            view.setOnClickListener(v -> {
                // A title chosen in the publications picker
                EventBus.instance.post(new SelectionEvent());
                listener.openFilter(filter, v);
            });
        }
    }
}
