package com.evsanor.pressreader.android.accounts.authorization.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A round icon button: an oval of a fill colour with a border, the icon in the middle. */
public class OvalButton extends AppCompatImageView {
    private final GradientDrawable oval = new GradientDrawable();

    public OvalButton(Context context) {
        this(context, null);
    }

    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval.setShape(GradientDrawable.OVAL);
        // The oval is the background, so setColor and setBorderColor change what is drawn
        // directly.
        setBackground(oval);
    }

    public void setColor(int color) {
        oval.setColor(color);
    }

    public void setBorderColor(int color) {
        // The stroke is one density unit in pixels and never thinner than 1 px. For example,
        // density 0.75 gives 1, 2.625 gives 2 and 3.0 gives 3.
        oval.setStroke((int) Math.max(1, getResources().getDisplayMetrics().density), color);
    }
}
