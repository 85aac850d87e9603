// Stand-in for the Gigya SDK's com.gigya.socialize.android.GSAPI (not served here): shows a login
// plugin's dialog, whose OK stands for a completed login and Cancel for a closed one.
package com.gigya.socialize.android;

import android.app.Activity;
import android.app.AlertDialog;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.event.GSDialogListener;

public class GSAPI {
    private static final GSAPI instance = new GSAPI();

    public static GSAPI getInstance() {
        return instance;
    }

    public void showPluginDialog(Activity activity, String plugin, GSDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(plugin)
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onDismiss(true, new GSObject()))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onDismiss(false, new GSObject()))
                .show();
    }
}
