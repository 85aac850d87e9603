/*
 * Builds an article search panel in code: a single-line query field, then a suggestions column,
 * then a results column, stacked vertically. showHistory rebuilds the suggestions column as the
 * search row, a RecyclerView of recent queries fed through the SuggestionsAdapter, and a
 * clear-history row when there are queries. Attaching to a window loads the stored history into
 * showHistory on the main thread. Detaching clears that subscription and cancels any running
 * SmartFlowSearch. SmartFlowSearch callbacks fill the results column, and tapping a recent query
 * copies it into the field.
 */
package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.net.HistoryRequests;
import com.evsanor.pressreader.android.publications.adapter.SuggestionsAdapter;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlowSearch;
import com.evsanor.sunstar.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import app.filters.Suggestion;
import app.navigation.Navigation;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Article search: the query field, suggestions under it (search the query, the latest queries,
 * clear the history) and the results of a search.
 */
public class SearchView extends LinearLayout implements SmartFlowSearch.Listener, SuggestionsAdapter.SuggestionListener {
    public final EditText input;
    public final LinearLayout suggestions;
    public final LinearLayout results;
    /**
     * The adapter's items are replaced on every showHistory call. Its clicks come back to this
     * view through onSuggestionClick.
     */
    public final SuggestionsAdapter history = new SuggestionsAdapter();
    /**
     * One list instance is created once and re-added on each rebuild, so its adapter and layout
     * manager survive removeAllViews.
     */
    private final RecyclerView historyList;
    /**
     * Holds the history-load subscriptions so detaching can drop them. A new one is added on every
     * attach.
     */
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
        historyList = new RecyclerView(context);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.setAdapter(history);
        history.listener = this;
        // Starting with an empty list shows the search row and an empty history list but no
        // clear-history row until a load delivers queries.
        showHistory(java.util.Collections.emptyList());
    }

    /**
     * Trimmed, so "  news " becomes "news" and a blank field gives an empty string.
     */
    public String getQuery() {
        return input.getText().toString().trim();
    }

    public Activity getActivity() {
        return Navigation.findActivity(getContext());
    }

    /**
     * The order is fixed: search row first, history list second, clear row last. Clearing first
     * keeps repeated calls from stacking duplicate rows.
     */
    public void showHistory(List<String> queries) {
        suggestions.removeAllViews();
        suggestions.addView(new SearchMenuItem(getContext(), new SearchMenuItem.Holder(this)));
        List<Suggestion> recent = new ArrayList<>();
        for (String query : queries) {
            recent.add(new Suggestion.Recent(query));
        }
        history.setSuggestions(recent);
        suggestions.addView(historyList);
        // With no queries there is nothing to clear, so the clear-history row is left out.
        if (!queries.isEmpty()) {
            suggestions.addView(new ClearHistoryItem(getContext(), this));
        }
        suggestions.setVisibility(VISIBLE);
    }

    @Override
    public void onSuggestionClick(String value, boolean recent) {
        input.setText(value);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Results are observed on the main thread because showHistory changes views. A failed load
        // is only printed, leaving the current suggestions as they are.
        compositeDisposable.add(HistoryRequests.load(4).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHistory, Throwable::printStackTrace));
    }

    public void hideSuggestions() {
        suggestions.setVisibility(GONE);
    }

    public void showResults(List<SmartFlowSearch.Result> found) {
        results.removeAllViews();
        // An empty result list gets a single "no results" line instead of an empty column.
        if (found.isEmpty()) {
            TextView none = new TextView(getContext());
            none.setText(R.string.search_no_results);
            results.addView(none);
        }
        for (SmartFlowSearch.Result result : found) {
            TextView row = new TextView(getContext());
            row.setText(result.title);
            row.setOnClickListener(v -> app.core.AppServices.get().getNavigator().openArticle(app.navigation.RouterUtils.getRouter(getContext()),
                    new article.Article(result.id, result.title), new article.ArticleDisplayOptions(), null, null, null, null, null));
            results.addView(row);
        }
        suggestions.setVisibility(VISIBLE);
    }

    @Override
    public void onSearchStarted(String query) {
        // Results from the previous query are removed as soon as a new search begins.
        results.removeAllViews();
    }

    @Override
    public void onSearchFailed(Throwable error) {
        // The error message replaces any results that were shown before the failure.
        results.removeAllViews();
        TextView message = new TextView(getContext());
        message.setText(R.string.error_contacting_server);
        results.addView(message);
        suggestions.setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear rather than dispose keeps the container usable. A later re-attach can add a new
        // load that actually runs, instead of one that is disposed at once.
        compositeDisposable.clear();
        // smartFlowSearch is only set from outside and may never be set, hence the null check.
        if (smartFlowSearch != null) {
            smartFlowSearch.cancel();
        }
    }
}
