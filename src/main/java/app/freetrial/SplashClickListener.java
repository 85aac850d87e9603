package app.freetrial;

import android.view.View;

/** The splash buttons: kind 0 is "try for free", kind 1 is "sign in"; both go to the listener. */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashControllerBase controller;
    public final int kind;

    public SplashClickListener(SplashControllerBase controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after the buttons were wired still gets
        // clicks; with none the click is dropped.
        SplashControllerBase.SplashListener listener = controller.listener;
        if (listener == null) {
            return;
        }
        if (kind == 0) {
            listener.onTryForFreeClicked();
        } else {
            listener.onSignInClicked();
        }
    }
}
