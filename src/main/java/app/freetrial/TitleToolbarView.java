/*
 * Creates a frame that finds its R.id.toolbar_title child after inflation and gives it the
 * expanded text size, held in pixels. When attached directly under an AppBarLayout, it registers
 * an AppBarOffsetListener built with this view. collapsedTextSize and titleOffsetX are public
 * fields kept next to that size.
 */
package app.freetrial;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import com.evsanor.sunstar.android.hc.R;

/**
 * A toolbar whose title (R.id.toolbar_title) shrinks from the expanded to the collapsed text size
 * and moves right by titleOffsetX as the AppBarLayout holding it collapses.
 */
public class TitleToolbarView extends FrameLayout {
    public float expandedTextSize;
    public float collapsedTextSize;
    public float titleOffsetX;

    public TitleToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyDimension turns sp into pixels with the screen's scaled density, for example 28sp
        // becomes 56px at a scale of 2.0, so setTextSize must later be called with COMPLEX_UNIT_PX
        // to avoid scaling twice.
        expandedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, getResources().getDisplayMetrics());
        collapsedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only once the XML children exist; a layout without toolbar_title skips the
        // size step.
        TextView title = findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandedTextSize);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
    }
}
