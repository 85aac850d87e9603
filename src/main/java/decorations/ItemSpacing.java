/*
 * A RecyclerView decoration that turns the given dp spacing into pixels once at construction. The
 * same padding is applied on every side of every item.
 */
package decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Spacing around list items, given in dp: horizontal and vertical. */
public class ItemSpacing extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;

    public ItemSpacing(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 8dp at density 2.625 is 21.0 and rounds to 21px.
        this.horizontal = Math.round(horizontalDp * density);
        this.vertical = Math.round(verticalDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the full spacing on all sides, so the gap between two neighbours is
        // twice the value.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
