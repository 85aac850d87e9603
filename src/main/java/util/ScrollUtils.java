package util;

import androidx.recyclerview.widget.RecyclerView;

/** Scroll measures of lists. */
public final class ScrollUtils {
    private ScrollUtils() {
    }

    /** How much of a header of this height the scrolled content covers, from 0 to 1. */
    public static float computeOverlap(RecyclerView recyclerView, int headerHeight) {
        if (headerHeight <= 0) {
            return 0;
        }
        return Math.min(1f, recyclerView.computeVerticalScrollOffset() / (float) headerHeight);
    }
}
