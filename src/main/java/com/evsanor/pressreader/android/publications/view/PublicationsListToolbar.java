/*
 * Horizontal toolbar that creates its own menu button and routes the button's clicks through a
 * DispatchClickListener that holds this toolbar and the button.
 */
package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.controller.PublicationsMenuView;
import app.popups.Popup;
import app.publications.ui.DispatchClickListener;

/** The toolbar of a publications list; its menu button opens the publications menu. */
public class PublicationsListToolbar extends LinearLayout {
    /**
     * menuListener and popup are public and left unset here, for other code to fill in.
     */
    public PublicationsMenuView.Listener menuListener;
    public Popup popup;
    public final ImageButton menuButton;

    public PublicationsListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuButton = new ImageButton(context);
        addView(menuButton);
        // The click wiring is set once in the constructor; setting another listener on menuButton
        // would replace this dispatch.
        menuButton.setOnClickListener(new DispatchClickListener(this, menuButton));
    }
}
