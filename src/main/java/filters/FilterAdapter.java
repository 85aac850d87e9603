package filters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.click.ClickHandler;

/**
 * The filter buttons of the publications screen. A click goes through the listener (an
 * ActionDispatcher) to its FilterButtonsView's own listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The dispatcher that passes a filter click on to its view. */
    public interface Listener {
    }

    public final List<FilterItem> items = new ArrayList<>();
    public Listener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.title);
        holder.itemView.setOnClickListener(new ClickHandler(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
