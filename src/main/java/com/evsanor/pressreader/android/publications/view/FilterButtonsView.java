package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import filters.FilterItem;

/** The publications screen's row of filter buttons; a click on a filter goes to its listener. */
public class FilterButtonsView extends LinearLayout {
    public interface Listener {
        void onFilterClick(FilterItem item, View view);
    }

    /**
     * This stays null until set. The view never calls it itself, so whatever dispatches the clicks
     * must allow for null.
     */
    private Listener listener;

    public FilterButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
