package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

/**
 * The categories of the books catalog. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class BookCategoriesPanel extends LinearLayout {
    public BookCategoryListener listener;
    public NewspaperFilter filter;

    public BookCategoriesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack.
        setOrientation(VERTICAL);
    }

    public void bind(List<BookCategory> items) {
        // Rebinding drops every earlier row; an empty list leaves the panel empty.
        removeAllViews();
        for (BookCategory item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Receives the tapped category and the panel's filter.
     */
    public interface BookCategoryListener {
        void onBookCategoryClick(BookCategory category, NewspaperFilter filter);
    }
}
