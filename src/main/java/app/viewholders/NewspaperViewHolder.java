package app.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of NewspaperListView: one issue. */
public class NewspaperViewHolder extends RecyclerView.ViewHolder {
    /**
     * Only wraps the given row view; it keeps no references to its children.
     */
    public NewspaperViewHolder(View itemView) {
        super(itemView);
    }
}
