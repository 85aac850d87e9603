package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.sunstar.android.hc.R;

/**
 * The header of a publications section: its title and, when the section has more items than a
 * row shows, a "see all" label. A click on the header goes to the listener.
 */
public class PublicationsHeaderView extends LinearLayout {
    public final TextView titleView;
    public final TextView seeAllView;

    public PublicationsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // Zero width with weight 1 gives the title all the space left after the label, which keeps
        // its natural width.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        seeAllView = new TextView(context);
        seeAllView.setText(R.string.see_all);
        addView(seeAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title, boolean showSeeAll) {
        titleView.setText(title);
        // GONE rather than INVISIBLE, so the title widens into the label's space.
        seeAllView.setVisibility(showSeeAll ? View.VISIBLE : View.GONE);
    }

    /**
     * The whole header is the click target, not just the see-all label.
     */
    public void setListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
