/*
 * Shows the publications screen's filters as a row of text buttons. It also supplies the title
 * offsets, the title view and the scroll range to the AppBarLayout offset listener it registers
 * when attached. setFilters rebuilds the buttons from scratch, and each click goes to a
 * DispatchClickListener with this toolbar and that button's filter. The Listener is only stored
 * here, for other code to read.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.freetrial.AppBarOffsetListener;
import app.publications.ui.DispatchClickListener;

import com.google.android.material.appbar.AppBarLayout;

/** The filters of the publications screen, one button each; a click selects that filter. */
public class PublicationsToolbar extends LinearLayout {
    private Listener listener;
    /**
     * Plain fields read through the getters below; nothing in this class sets them.
     */
    public boolean titleAnimationDisabled;
    public float titleOffsetX;
    public float titleOffsetY;
    public boolean titleShiftEnabled;

    public PublicationsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilters(List<NewspaperFilter> filters) {
        // The old buttons are removed first, so repeated calls replace the row rather than append
        // to it; an empty list leaves the toolbar empty.
        removeAllViews();
        for (NewspaperFilter filter : filters) {
            TextView button = new TextView(getContext());
            button.setText(filter.title);
            button.setOnClickListener(new DispatchClickListener(this, filter));
            addView(button);
        }
    }

    public TextView getToolbarTitle() {
        // Looks up the title through the parent view: it returns null when the parent has no
        // toolbar_title, and it fails when there is no parent yet.
        return ((android.view.View) getParent()).findViewById(com.evsanor.sunstar.android.hc.R.id.toolbar_title);
    }

    public float getTitleOffsetX() {
        return titleOffsetX;
    }

    public float getTitleOffsetY() {
        return titleOffsetY;
    }

    public boolean isTitleShiftEnabled() {
        return titleShiftEnabled;
    }

    public int getTotalScrollRange() {
        // Requires the parent to be an AppBarLayout; any other parent throws ClassCastException.
        return ((AppBarLayout) getParent()).getTotalScrollRange();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The offset listener is registered only when the direct parent is an AppBarLayout.
        if (getParent() instanceof AppBarLayout) {
            ((AppBarLayout) getParent()).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        }
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onFilterSelected(NewspaperFilter filter);
    }
}
