/*
 * Builds a vertical settings row in code: a 1-pixel grey line on top, then a small 13sp name and a
 * larger 16sp value. The name and value get side padding of 12dp and half that above and below the
 * pair. Callers fill the texts and may hide the line through the getters.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row showing a property: a divider on top, the property's name, and its value below. */
public class SettingsPropertyView extends LinearLayout {
    private final View divider;
    private final TextView name;
    private final TextView value;

    public SettingsPropertyView(Context context) {
        this(context, null);
    }

    public SettingsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp in pixels. The name takes half of it on top and the value half of it at the bottom,
        // so 24 px gives 12 px each at a density of 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        // The height is 1 raw pixel, not 1dp, so the line stays as thin as possible on any
        // density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        name = new TextView(context);
        name.setPadding(padding, padding / 2, padding, 0);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        value = new TextView(context);
        value.setPadding(padding, 0, padding, padding / 2);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(value, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getName() {
        return name;
    }

    public TextView getValue() {
        return value;
    }

    /**
     * Exposed so a caller can hide the line, for example on the first row of a group.
     */
    public View getDivider() {
        return divider;
    }
}
