/*
 * Shows a catalog search error whose retry starts a new search on the bound view model. bind
 * stores that model as presenter, so getFilter and reload only work after bind has run.
 */
package app.errors;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.mylibrary.ActionDispatcher;
import gg.CatalogSearchViewModel;

/** A catalog search that failed in a way only support can mend: the message, and search again. */
public class ErrorSupportController extends CatalogSearchErrorController {
    public CatalogSearchViewModel presenter;

    public ErrorSupportController(@Nullable Bundle args) {
        super(args);
        listener = new ActionDispatcher(this);
    }

    @Override
    public void bind(CatalogSearchViewModel viewModel) {
        super.bind(viewModel);
        presenter = viewModel;
    }

    public NewspaperFilter getFilter() {
        return presenter.filter;
    }

    @Override
    public void reload(String text) {
        // Null or empty text does nothing, so a retry never starts a blank search.
        if (text != null && !text.isEmpty()) {
            presenter.search(text);
        }
    }
}
