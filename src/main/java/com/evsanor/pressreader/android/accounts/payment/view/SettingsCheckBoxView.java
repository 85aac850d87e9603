/*
 * Builds a settings row in code with a vertical text column, weighted to fill the width, and a
 * switch at the end. The column holds a 16sp label, taken from android:text, and a 13sp
 * description. Callers change the description and the switch state through the getters. A tap on
 * the switch area reaches the row rather than the switch, so the row's click handler must flip the
 * switch itself.
 */
package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row with a switch: the label (android:text in a layout), an optional description
 * below it (hidden until set), and the switch at the end. The switch itself does not take clicks;
 * the row's click listener decides.
 */
public class SettingsCheckBoxView extends LinearLayout {
    private final TextView name;
    private final TextView description;
    private final SwitchCompat checkBox;

    public SettingsCheckBoxView(Context context) {
        this(context, null);
    }

    public SettingsCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels, so 36 px at a density of 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Reads android:text from the layout attributes. The TypedArray is recycled straight
        // after, as pooled arrays require.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        name.setText(a.getText(0));
        a.recycle();
        texts.addView(name);
        description = new TextView(context);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // GONE takes no layout space, so the row stays one line high until a caller sets a text
        // and makes the description visible.
        description.setVisibility(View.GONE);
        texts.addView(description);
        // Width 0 with weight 1 lets the texts take all the width the switch does not need.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new SwitchCompat(context);
        // With the switch neither clickable nor focusable, touches and focus go to the row. Its
        // checked state changes only when code calls setChecked on it.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getDescription() {
        return description;
    }

    public SwitchCompat getCheckBox() {
        return checkBox;
    }
}
