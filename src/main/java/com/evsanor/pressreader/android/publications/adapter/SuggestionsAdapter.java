/*
 * Lists search suggestions as text rows on top of TextRowAdapter. Each row shows a suggestion's
 * value, and its click goes to a DispatchClickListener built from this adapter and that
 * suggestion.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import java.util.List;

import app.filters.Suggestion;
import app.publications.ui.DispatchClickListener;
import lists.TextRowAdapter;

/** The search suggestions as a list; a click on one hands its value to the listener. */
public class SuggestionsAdapter extends TextRowAdapter<Suggestion> {
    public SuggestionListener listener;
    /**
     * Field initializers run after the base constructor, so this holds the base class's items
     * reference as it stood at construction.
     */
    public final List<Suggestion> suggestions = items;

    public void setSuggestions(List<Suggestion> items) {
        replaceItems(items);
    }

    @Override
    protected CharSequence textOf(Suggestion suggestion) {
        // The cast means every suggestion given to this adapter must be a Suggestion.Item, or
        // binding throws ClassCastException.
        return ((Suggestion.Item) suggestion).getValue();
    }

    @Override
    protected View.OnClickListener clickListenerFor(Suggestion suggestion) {
        return new DispatchClickListener(this, suggestion);
    }

    public interface SuggestionListener {
        void onSuggestionClick(String value, boolean recent);
    }
}
