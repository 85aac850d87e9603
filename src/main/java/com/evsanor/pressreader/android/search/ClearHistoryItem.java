package com.evsanor.pressreader.android.search;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsanor.sunstar.android.hc.R;

import app.ui.ViewClickListener;

/** The "clear history" suggestion; a tap clears the search history and reloads the suggestions. */
public class ClearHistoryItem extends AppCompatTextView {
    /**
     * The search view whose search history a tap clears and whose suggestions are then reloaded.
     */
    public final SearchView owner;

    public ClearHistoryItem(Context context, SearchView owner) {
        super(context);
        this.owner = owner;
        setId(R.id.clear_history_item);
        setText(R.string.clear_history);
        setOnClickListener(new ViewClickListener(this));
    }
}
