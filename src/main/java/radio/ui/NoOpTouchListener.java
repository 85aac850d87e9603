package radio.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch, so touches do not reach the views beneath. */
public final class NoOpTouchListener implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    /**
     * Lint expects touch handlers to call performClick. Nothing here clicks, so the warning is
     * suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
