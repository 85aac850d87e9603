/*
 * Value callback for the More screen. In modes 0 and 1 it rebinds the account views inside the
 * given view, and in any other mode it restyles the sign-in button found there. The other mode
 * casts the received value to Boolean, so it accepts only a Boolean or null.
 */
package app.freetrial;

import android.view.View;
import android.widget.TextView;

import com.evsanor.sunstar.android.hc.R;

import app.callbacks.ValueConsumer;

public final class ViewBindConsumer implements ValueConsumer {
    public final int mode;
    public final MoreController controller;
    public final View view;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
            {
                controller.bindAccountViews(view);
                return;
            }
            case 1:
            {
                controller.bindAccountViews(view);
                return;
            }
            default:
            {
                Boolean bool = (Boolean) obj;
                View signInButton = view.findViewById(R.id.sign_in_button);
                controller.styleSignInButton((TextView) signInButton);
                return;
            }
        }
    }

    public ViewBindConsumer(MoreController controller, View view, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.view = view;
    }
}
