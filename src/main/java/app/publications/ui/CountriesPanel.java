package app.publications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.filters.Country;

/**
 * The countries the catalog can be filtered by. One row per item; a click on a row goes to the listener together with the panel's
 * current filter.
 */
public class CountriesPanel extends LinearLayout {
    public CountryListener listener;
    public NewspaperFilter filter;

    public CountriesPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the rows stack.
        setOrientation(VERTICAL);
    }

    public void bind(List<Country> items) {
        // Each bind starts from an empty panel; an empty list shows nothing.
        removeAllViews();
        for (Country item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.name);
            row.setOnClickListener(new DispatchClickListener(this, item));
            addView(row);
        }
    }

    /**
     * Receives the tapped country and the panel's filter.
     */
    public interface CountryListener {
        void onCountryClick(Country country, NewspaperFilter filter);
    }
}
