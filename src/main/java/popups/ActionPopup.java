package popups;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import app.click.ClickHandler;

/** A popup with one action button: a click runs the action and closes the popup. */
public class ActionPopup extends Dialog {
    public interface Listener {
        void onAction();
    }

    public ActionPopup(Context context, CharSequence actionTitle, Listener listener) {
        super(context);
        Button button = new Button(context);
        button.setText(actionTitle);
        // The handler gets both the listener and this popup, so it can run the action and then
        // close.
        button.setOnClickListener(new ClickHandler(listener, this));
        setContentView(button);
    }
}
