// Stand-in for the Gigya SDK's com.gigya.socialize.android.event.GSDialogListener (not served
// here): told when a Gigya login dialog closes, whether the login succeeded, and its response.
package com.gigya.socialize.android.event;

import com.gigya.socialize.GSObject;

public interface GSDialogListener {
    void onDismiss(boolean success, GSObject response);
}
