package app.payment;

import android.os.Bundle;
import android.view.View;

import app.ui.ViewClickListener;

/** A screen with a close button: a click on it finishes the screen. */
public abstract class ClosableController extends BaseController {
    public ClosableController() {
        super();
    }

    public ClosableController(Bundle args) {
        super(args);
    }

    public void setCloseButton(View view) {
        // Replaces any click listener the view already has. This screen is handed to the listener.
        view.setOnClickListener(new ViewClickListener(this));
    }
}
