package app.freetrial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.payment.BaseController;
import zb.StatusEvent;

/** The free trial offer; it shows the latest account status it was told of. */
public class FreeTrialController extends BaseController {
    /** A status change arrived while detached; it is shown on the next attach. */
    public boolean pendingRefresh;
    public StatusEvent.Status status;

    public FreeTrialController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        TextView view = new TextView(container.getContext());
        view.setText(status == null ? null : status.name());
        return view;
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        if (pendingRefresh) {
            pendingRefresh = false;
            onStatusChanged(status);
        }
    }

    public void onStatusChanged(StatusEvent.Status status) {
        this.status = status;
        if (getView() != null) {
            ((TextView) getView()).setText(status == null ? null : status.name());
        }
    }
}
