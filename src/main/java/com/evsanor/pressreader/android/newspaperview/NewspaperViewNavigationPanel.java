/*
 * Layout that keeps the latest issues resource and shows itself only while that resource has data.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import xa.Resource;

/** The reading screen's panel of the title's other issues. */
public class NewspaperViewNavigationPanel extends LinearLayout {
    public Resource<?> issues;

    public NewspaperViewNavigationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onIssuesLoaded(NewspaperViewNavigationPanel panel, Resource<?> resource) {
        panel.issues = resource;
        // A null resource, or one whose data is still null, hides the panel with GONE, so it takes
        // no space.
        panel.setVisibility(resource != null && resource.getData() != null ? VISIBLE : GONE);
    }
}
