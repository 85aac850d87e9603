package app.payment;

import android.graphics.Point;

/** Content of a dialog that tells the dialog how large it wants to be. */
public interface ContentListener {
    /**
     * Writes into outSize instead of returning, so the caller supplies the Point.
     */
    void getContentSize(int screenHeight, Point outSize);
}
