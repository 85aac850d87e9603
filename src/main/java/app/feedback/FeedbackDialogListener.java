/*
 * Builds a mailto intent to the configured feedback address, with the feedback label and app name
 * as subject, adds app and device details to the body for kind 0, dismisses the dialog, then
 * starts the mail app.
 */
package app.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.menu.MenuInfoController;

/**
 * The buttons of the send-feedback question: both write an email to the feedback address; kind 0
 * (yes) adds the app and device details to it, kind 1 (no) leaves the message empty.
 */
public final class FeedbackDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public FeedbackDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email = AppServices.get().getAppConfig().getSettingsOptions().getPrefFeedbackEmail();
        // A null address gives a bare "mailto:", so the intent is still built and the recipient is
        // left empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.more_send_us_feedback) + " - " + activity.getString(R.string.app_name));
        if (kind == 0) {
            // Two blank lines go before the app name, version, maker, model and Android release,
            // leaving room for the user's text above them.
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + activity.getString(R.string.app_name) + " " + MenuInfoController.version(activity)
                    + "\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
        }
        dialog.dismiss();
        // When no app handles the intent the exception is only logged; the dialog has already been
        // dismissed.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
