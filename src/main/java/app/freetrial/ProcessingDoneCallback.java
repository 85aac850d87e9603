package app.freetrial;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.evsanor.sunstar.android.hc.R;

import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Ends a More screen account call: the progress dialog goes away, a failure is reported, and the
 * account views show the new state. Kind 0 follows the sign-out, kind 1 the activation reset, whose
 * success is also confirmed.
 */
public final class ProcessingDoneCallback implements BiConsumer<Object, Throwable> {
    public final MoreController controller;
    public final ProgressDialog progress;
    public final int kind;

    public ProcessingDoneCallback(MoreController controller, ProgressDialog progress, int kind) {
        this.controller = controller;
        this.progress = progress;
        this.kind = kind;
    }

    @Override
    public void accept(Object result, Throwable error) {
        // Dismissed first, on success and on failure alike, so the dialog never outlives the call.
        progress.dismiss();
        if (error != null) {
            error.printStackTrace();
            Toast.makeText(progress.getContext(), R.string.error_contacting_server, Toast.LENGTH_LONG).show();
        } else if (kind == 1) {
            Toast.makeText(progress.getContext(), R.string.reset_activation_done, Toast.LENGTH_LONG).show();
        }
        // The controller has no view once its view is destroyed; then there is nothing to refresh.
        View view = controller.getView();
        if (view != null) {
            controller.updateView(view);
        }
    }
}
