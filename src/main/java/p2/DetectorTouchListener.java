/*
 * Forwards every touch on the view to the gesture detector and returns the detector's answer, so
 * the view consumes only the events the detector handles.
 */
package p2;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands a view's touches to a gesture detector. */
public final class DetectorTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public DetectorTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
