/*
 * Fills a row view with one new TextView per tag on each bind, and sends each label's click
 * through a DispatchClickListener built with this holder and that tag.
 */
package app.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.flow.FlowListener;

/** The tags of an article; a click on a tag opens its section through listener. */
public class TagsViewHolder extends RecyclerView.ViewHolder {
    public FlowListener listener;

    public TagsViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(java.util.List<app.articles.ArticleTag> tags, FlowListener listener) {
        this.listener = listener;
        android.view.ViewGroup row = (android.view.ViewGroup) itemView;
        // Clearing first stops a recycled row from keeping the previous block's labels; it also
        // removes any child that was already in the row.
        row.removeAllViews();
        for (app.articles.ArticleTag tag : tags) {
            android.widget.TextView label = new android.widget.TextView(itemView.getContext());
            label.setText(tag.name);
            label.setOnClickListener(new app.publications.ui.DispatchClickListener(this, tag));
            row.addView(label);
        }
    }
}
