package app.subscription;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.sunstar.android.hc.R;

import app.payment.BaseController;

/** Tells the user why a purchase did not go through. */
public final class PaymentMessages {
    private PaymentMessages() {
    }

    public static void showError(BaseController controller, String message) {
        controller.hideProgressDialog();
        Activity activity = controller.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.purchase_not_completed) : message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
