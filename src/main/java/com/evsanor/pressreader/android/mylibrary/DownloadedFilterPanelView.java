package com.evsanor.pressreader.android.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import publications.LibraryActionsModel;

/** My Library's panel of filters over the downloaded issues. */
public class DownloadedFilterPanelView extends LinearLayout {
    /**
     * The constructor does not set this; it stays null until its owner assigns it.
     */
    public LibraryActionsModel model;

    public DownloadedFilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
