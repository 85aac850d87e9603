/*
 * Returns how far a list has scrolled past its header as a fraction capped at 1. For example,
 * offset 50 with a 200 header gives 0.25, and a non-positive header gives 0.
 */
package util;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll measures of lists. */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    public static float computeOverlap(RecyclerView recyclerView, int headerHeight) {
        if (headerHeight <= 0) {
            return 0;
        }
        return Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) headerHeight);
    }
}
