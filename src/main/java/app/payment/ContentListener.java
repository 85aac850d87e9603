package app.payment;

import android.graphics.Point;

/** Content of a dialog that tells the dialog how large it wants to be. */
public interface ContentListener {
    /**
     * Writes the wanted width (x) and height (y) in pixels into outSize; a value left at 0 keeps
     * the dialog's default for that side.
     */
    void getContentSize(int screenHeight, Point outSize);
}
