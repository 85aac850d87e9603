package app.ui;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;

import app.freetrial.AppBarOffsetListener;

/**
 * Moves a toolbar title right by titleOffsetX as the AppBarLayout it is attached to collapses.
 */
public final class ToolbarTitleController {
    public final TextView titleView;
    public final float titleOffsetX;

    /**
     * titleOffsetX is in pixels, e.g. DisplayUtils.dpToPx(56).
     */
    public ToolbarTitleController(TextView titleView, float titleOffsetX) {
        this.titleView = titleView;
        this.titleOffsetX = titleOffsetX;
    }

    /**
     * Each call adds one more listener to appBar.
     */
    public void attach(AppBarLayout appBar) {
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
    }
}
