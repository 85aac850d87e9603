/*
 * Logs how a purchase flow ended through one shared instance: a non-null error is logged as a
 * failure, otherwise completed chooses between the paid and the still-unpaid message.
 */
package of;

import android.util.Log;

/** Told how a purchase flow ended; the outcome is logged. */
public final class PurchaseCallback {
    public static final PurchaseCallback INSTANCE = new PurchaseCallback();

    private PurchaseCallback() {
    }

    public void onFinished(boolean completed, Throwable error) {
        if (error != null) {
            Log.e("PurchaseFlow", "The purchase was not completed", error);
        } else {
            Log.i("PurchaseFlow", completed ? "The purchase was completed" : "The purchase is still unpaid");
        }
    }
}
