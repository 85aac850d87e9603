package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.filters.Language;

/**
 * The languages the catalog can be filtered by. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class LanguagesPanel extends LinearLayout {
    public LanguageListener listener;
    public NewspaperFilter filter;

    public LanguagesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack.
        setOrientation(VERTICAL);
    }

    public void bind(List<Language> items) {
        // Each bind replaces all rows; an empty list leaves the panel empty.
        removeAllViews();
        for (Language item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Receives the tapped language and the panel's filter.
     */
    public interface LanguageListener {
        void onLanguageClick(Language language, NewspaperFilter filter);
    }
}
