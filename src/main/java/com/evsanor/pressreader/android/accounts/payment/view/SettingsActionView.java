/*
 * Builds a settings row in code: a horizontal bar padded 12dp on every side, holding a single
 * label that stretches across the width. The label's text comes from android:text in the layout,
 * and callers reach it through getName.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A clickable settings row with one label (android:text in a layout); the row takes the click. */
public class SettingsActionView extends LinearLayout {
    private final TextView name;

    public SettingsActionView(Context context) {
        this(context, null);
    }

    public SettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is converted from dp to pixels for this screen, so on a density of 2.0 it
        // becomes 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Only android:text is read here. The TypedArray must be recycled after use, because it is
        // a pooled resource.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        name.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the label all the row's spare width.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextView getName() {
        return name;
    }
}
