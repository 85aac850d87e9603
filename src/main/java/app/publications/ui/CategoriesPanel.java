package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.filters.Category;

/**
 * The catalog categories. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class CategoriesPanel extends LinearLayout {
    public CategoryListener listener;
    public NewspaperFilter filter;

    public CategoriesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack.
        setOrientation(VERTICAL);
    }

    public void bind(List<Category> items) {
        // Each bind replaces all rows; an empty list leaves no rows.
        removeAllViews();
        for (Category item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Receives the tapped category and the panel's filter.
     */
    public interface CategoryListener {
        void onCategoryClick(Category category, NewspaperFilter filter);
    }
}
