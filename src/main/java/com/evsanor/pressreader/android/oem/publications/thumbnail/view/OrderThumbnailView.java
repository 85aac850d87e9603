package com.evsanor.pressreader.android.oem.publications.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.click.ClickHandler;
import thumbnails.ThumbnailModel;

/** A thumbnail of an orderable issue; a click goes to its model. */
public class OrderThumbnailView extends FrameLayout {
    public OrderThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier click listener, so after a rebind, clicks go only to the new model.
     */
    public void bind(ThumbnailModel model) {
        setOnClickListener(new ClickHandler(model, this));
    }
}
