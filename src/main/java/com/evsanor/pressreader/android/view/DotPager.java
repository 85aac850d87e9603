/*
 * Draws a horizontally centred row of count dots, each with a radius a quarter of the view's
 * height. The dot at the selected index is solid black and the others translucent. Either setter
 * triggers a redraw.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of page dots: one per page, the selected one drawn filled and the rest faint. */
public class DotPager extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;

    public DotPager(Context context) {
        this(context, null);
    }

    public DotPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * This takes an int, so it overloads rather than replaces View.setSelected(boolean). An index
     * outside 0..count-1 leaves every dot faint.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages nothing is drawn.
        if (count == 0) {
            return;
        }
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row. Example: width 200, height 20, count 3 gives radius 5, step 20 and
        // start (200-40)/2 = 80, so dots sit at x = 80, 100 and 120.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? 0xFF000000 : 0x40000000);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
