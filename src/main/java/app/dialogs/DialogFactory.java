package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the app's dialogs in its dialog themes. */
public class DialogFactory {
    public AlertDialog createAlert(Context context, int theme, String title, String message) {
        return new AlertDialog.Builder(context, theme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
