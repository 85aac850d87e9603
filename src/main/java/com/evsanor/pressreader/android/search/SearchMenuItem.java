/*
 * A text row offered as the "search articles" suggestion, which hands itself to a shared
 * ViewClickListener. It exposes the SearchView it belongs to through the public holder field.
 */
package com.evsanor.pressreader.android.search;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.sunstar.android.hc.R;

import app.ui.ViewClickListener;

/** The "search articles" suggestion; a tap searches the query of its search view. */
public class SearchMenuItem extends AppCompatTextView {
    public static class Holder {
        public final SearchView searchView;

        public Holder(SearchView searchView) {
            this.searchView = searchView;
        }
    }

    public final Holder holder;

    public SearchMenuItem(Context context, Holder holder) {
        super(context);
        this.holder = holder;
        // Every instance gets the same fixed id. Each time SearchView.showHistory rebuilds the
        // suggestions, the new row carries this id again.
        setId(R.id.search_menu_item);
        setText(R.string.search_articles);
        setOnClickListener(new ViewClickListener(this));
    }
}
