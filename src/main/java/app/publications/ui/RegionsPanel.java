package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.publications.model.Region;

/**
 * The catalog regions. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class RegionsPanel extends LinearLayout {
    public RegionListener listener;
    public NewspaperFilter filter;

    public RegionsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack.
        setOrientation(VERTICAL);
    }

    public void bind(List<Region> items) {
        // Each bind replaces all rows; an empty list leaves no rows.
        removeAllViews();
        for (Region item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Receives only the tapped region.
     */
    public interface RegionListener {
        void onRegionClick(Region region);
    }
}
