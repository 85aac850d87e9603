package com.evsanor.pressreader.android.publications.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.filters.Suggestion;
import app.publications.ui.DispatchClickListener;

/** The search suggestions as a list; a click on one hands its value to the listener. */
public class SuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SuggestionListener listener;
    public final List<Suggestion> suggestions = new ArrayList<>();

    public void setSuggestions(List<Suggestion> items) {
        suggestions.clear();
        suggestions.addAll(items);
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
        Suggestion suggestion = suggestions.get(position);
        ((TextView) holder.itemView).setText(((Suggestion.Item) suggestion).getValue());
        holder.itemView.setOnClickListener(new DispatchClickListener(this, suggestion));
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    public interface SuggestionListener {
        /** recent is true for one of the user's earlier searches. */
        void onSuggestionClick(String value, boolean recent);
    }
}
