package app.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import app.ui.ViewClickListener;

/** A toolbar icon button; a click performs its action. */
public class ToolbarButton extends AppCompatImageButton {
    public Runnable action;

    public ToolbarButton(Context context) {
        this(context, null);
    }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ViewClickListener(this));
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    public void performAction() {
        if (action != null) {
            action.run();
        }
    }
}
