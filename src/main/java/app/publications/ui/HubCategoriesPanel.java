package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.publications.model.HubItem;

/**
 * The categories of a publications hub. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class HubCategoriesPanel extends LinearLayout {
    public HubCategoryListener listener;
    public NewspaperFilter filter;

    public HubCategoriesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Items are hub entries; the row text is the name of the category each one wraps.
     */
    public void bind(List<HubItem.Category> items) {
        // Rebinding clears every earlier row first.
        removeAllViews();
        for (HubItem.Category item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.getCategory().name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Takes the unwrapped filter Category, not the hub item.
     */
    public interface HubCategoryListener {
        void onHubCategoryClick(app.filters.Category category, NewspaperFilter filter);
    }
}
