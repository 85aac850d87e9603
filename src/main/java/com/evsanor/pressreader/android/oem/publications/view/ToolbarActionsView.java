package com.evsanor.pressreader.android.oem.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * My Library's selection toolbar: the size of the selected issues and the delete, lock and
 * unlock buttons.
 */
public class ToolbarActionsView extends LinearLayout {
    /**
     * The constructor adds no children or listeners of its own.
     */
    public ToolbarActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
