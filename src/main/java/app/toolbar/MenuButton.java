package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.controller.OptionsMenuView;
import app.popups.Popup;
import app.publications.ui.DispatchClickListener;

/** A toolbar button that opens an options menu next to its anchor view. */
public class MenuButton extends FrameLayout {
    public OptionsMenuView.Listener menuListener;
    public View anchorView;
    public Popup popup;
    public final ImageButton button;

    public MenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new ImageButton(context);
        button.setImageResource(com.evsanor.sunstar.android.hc.R.drawable.ic_menu_24dp);
        addView(button);
        anchorView = this;
        button.setOnClickListener(new DispatchClickListener(this, button));
    }
}
