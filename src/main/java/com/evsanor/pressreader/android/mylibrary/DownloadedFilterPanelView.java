package com.evsanor.pressreader.android.mylibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** My Library's panel of filters over the downloaded issues. */
public class DownloadedFilterPanelView extends LinearLayout {
    public DownloadedFilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
