package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ui.ViewClickListener;

/**
 * A filter panel over a dimmed background: setShowPopup shows or hides it; a tap on the
 * background hides it. Filter rows are added to the panel.
 */
public class FilterPopup extends FrameLayout {
    public final View background;
    public final LinearLayout panel;
    private boolean showPopup;

    public FilterPopup(Context context) {
        this(context, null);
    }

    public FilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new View(context);
        // 0x66 alpha is about 40% black.
        background.setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        background.setOnClickListener(new ViewClickListener(this));
        // Added before the panel, so the panel draws on top and taps on the panel never reach the
        // background.
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden until setShowPopup(true).
        setShowPopup(false);
    }

    public void setShowPopup(boolean show) {
        showPopup = show;
        // GONE, so the hidden popup takes no layout space and gets no touches.
        setVisibility(show ? VISIBLE : GONE);
    }
}
