package radio.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Flings on the article preview: left and right skip back or forward within the issue; for a
 * whole issue, up and down move to the next or previous issue.
 */
public final class RadioGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean isIssue;
    public final Function0<Unit> skipBack;
    public final Function0<Unit> skipForward;
    public final Function0<Unit> nextIssue;
    public final Function0<Unit> previousIssue;

    public RadioGestureListener(boolean isIssue, Function0<Unit> skipBack, Function0<Unit> skipForward,
                                Function0<Unit> nextIssue, Function0<Unit> previousIssue) {
        this.isIssue = isIssue;
        this.skipBack = skipBack;
        this.skipForward = skipForward;
        this.nextIssue = nextIssue;
        this.previousIssue = previousIssue;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here is needed, or GestureDetector never reports the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal flings win ties. A rightward fling (positive x) skips back, a leftward one
        // skips forward.
        if (Math.abs(velocityX) >= Math.abs(velocityY)) {
            (velocityX > 0 ? skipBack : skipForward).invoke();
            return true;
        }
        // Vertical flings act only on whole issues. An upward fling (negative y) moves to the next
        // issue. Otherwise false leaves the fling unhandled.
        if (isIssue) {
            (velocityY < 0 ? nextIssue : previousIssue).invoke();
            return true;
        }
        return false;
    }
}
