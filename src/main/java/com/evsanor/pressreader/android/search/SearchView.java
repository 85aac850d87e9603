package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.smartflow.SmartFlowSearch;
import com.evsanor.sunstar.android.hc.R;

import java.util.List;

import app.navigation.Navigation;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Article search: the query field, suggestions under it (search the query, the latest queries,
 * clear the history) and the results of a search.
 */
public class SearchView extends LinearLayout implements SmartFlowSearch.Listener {
    public final EditText input;
    public final LinearLayout suggestions;
    public final LinearLayout results;
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public SmartFlowSearch smartFlowSearch;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setId(R.id.search_input);
        input.setSingleLine(true);
        addView(input);
        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        addView(suggestions);
        results = new LinearLayout(context);
        results.setOrientation(VERTICAL);
        addView(results);
        showHistory(java.util.Collections.emptyList());
    }

    public String getQuery() {
        return input.getText().toString().trim();
    }

    public Activity getActivity() {
        return Navigation.findActivity(getContext());
    }

    public void showHistory(List<String> queries) {
        suggestions.removeAllViews();
        suggestions.addView(new SearchMenuItem(getContext(), new SearchMenuItem.Holder(this)));
        for (String query : queries) {
            TextView row = new TextView(getContext());
            row.setText(query);
            row.setOnClickListener(v -> input.setText(query));
            suggestions.addView(row);
        }
        if (!queries.isEmpty()) {
            suggestions.addView(new ClearHistoryItem(getContext(), this));
        }
        suggestions.setVisibility(VISIBLE);
    }

    public void hideSuggestions() {
        suggestions.setVisibility(GONE);
    }

    public void showResults(List<SmartFlowSearch.Result> found) {
        results.removeAllViews();
        if (found.isEmpty()) {
            TextView none = new TextView(getContext());
            none.setText(R.string.search_no_results);
            results.addView(none);
        }
        for (SmartFlowSearch.Result result : found) {
            TextView row = new TextView(getContext());
            row.setText(result.title);
            results.addView(row);
        }
    }

    @Override
    public void onSearchStarted(String query) {
        results.removeAllViews();
    }

    @Override
    public void onSearchFailed(Throwable error) {
        results.removeAllViews();
        TextView message = new TextView(getContext());
        message.setText(R.string.error_contacting_server);
        results.addView(message);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        compositeDisposable.clear();
        if (smartFlowSearch != null) {
            smartFlowSearch.cancel();
        }
    }

    public View getSuggestionsView() {
        return suggestions;
    }
}
