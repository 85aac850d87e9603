package app.freetrial;

import android.app.Activity;
import android.view.View;

/**
 * The buttons of FreeTrialExpiredController: action 0 subscribes, 1 ("maybe later") cancels. The
 * listener hears the choice, and the screen closes with RESULT_OK for subscribe and
 * RESULT_CANCELED otherwise.
 */
public final class ButtonAction implements View.OnClickListener {
    public final FreeTrialExpiredController controller;
    public final int action;

    public ButtonAction(FreeTrialExpiredController controller, int action) {
        this.controller = controller;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // The listener may be null. The screen still closes with its result.
        FreeTrialExpiredController.FreeTrialListener listener = controller.getListener();
        // Any action other than 0 counts as cancel.
        if (action == 0) {
            if (listener != null) {
                listener.onSubscribe();
            }
            controller.finishWithTargetController(Activity.RESULT_OK);
        } else {
            if (listener != null) {
                listener.onCancel();
            }
            controller.finishWithTargetController(Activity.RESULT_CANCELED);
        }
    }
}
