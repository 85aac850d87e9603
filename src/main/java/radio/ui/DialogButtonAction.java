package radio.ui;

import android.content.DialogInterface;

/** A button of the radio error dialog: runs its action, if any; tag is 0 cancel, 1 positive, 2 neutral. */
public final class DialogButtonAction implements DialogInterface.OnClickListener {
    public final Runnable action;
    public final int tag;

    public DialogButtonAction(Runnable action, int tag) {
        this.action = action;
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null action makes the button only close the dialog, as AlertDialog buttons do by
        // default.
        if (action != null) {
            action.run();
        }
    }
}
