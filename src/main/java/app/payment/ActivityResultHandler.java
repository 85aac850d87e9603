package app.payment;

import android.content.Intent;

/** A screen that handles an activity result forwarded to it; false when it did not. */
public interface ActivityResultHandler {
    /**
     * Returns false when this screen did not handle the result.
     */
    boolean handleActivityResult(BaseController controller, int requestCode, Intent data);
}
