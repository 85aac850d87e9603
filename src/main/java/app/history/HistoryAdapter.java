package app.history;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.publications.ui.DispatchClickListener;

/** The user's search history, one row per earlier search; a click goes to the listener. */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Listener listener;
    public final List<String> items = new ArrayList<>();

    public void setItems(List<String> history) {
        items.clear();
        items.addAll(history);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = items.get(position);
        ((TextView) holder.itemView).setText(item);
        holder.itemView.setOnClickListener(new DispatchClickListener(listener, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface Listener {
        /** A history entry (the search text) was clicked. */
        void onItemClick(String item);
    }
}
