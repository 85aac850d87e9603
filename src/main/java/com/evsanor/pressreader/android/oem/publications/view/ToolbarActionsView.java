package com.evsanor.pressreader.android.oem.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * My Library's selection toolbar: the size of the selected issues and the delete, lock and
 * unlock buttons.
 */
public class ToolbarActionsView extends LinearLayout {
    /** The library's selection mode while this toolbar shows: 0 none, 1 selecting. */
    public static int selectionMode = 0;

    public ToolbarActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
