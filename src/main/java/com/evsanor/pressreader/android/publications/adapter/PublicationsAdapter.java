/*
 * Shows newspapers in a RecyclerView as one plain TextView row per title name.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;

import java.util.ArrayList;
import java.util.List;

/** A list of titles. */
public class PublicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers edit this list directly, and the adapter sends no change notice on its own, so edits
     * need a notify call before they show.
     */
    public final List<Newspaper> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The subclass is anonymous because RecyclerView.ViewHolder is abstract; each row is a
        // bare TextView with no inflated layout.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
