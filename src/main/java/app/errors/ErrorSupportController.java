package app.errors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.payment.BaseController;
import gg.CatalogSearchViewModel;

/** A catalog search that failed in a way only support can mend: the message, and search again. */
public class ErrorSupportController extends BaseController {
    public final CatalogSearchViewModel presenter = new CatalogSearchViewModel();

    public ErrorSupportController(@Nullable Bundle args) {
        super(args);
    }

    public NewspaperFilter getFilter() {
        return presenter.filter;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LoadingStatusView view = new LoadingStatusView(container.getContext());
        view.showError(getArgs().getString("message"));
        view.getButton().setOnClickListener(v -> {
            String text = getFilter().searchText;
            if (text != null && !text.isEmpty()) {
                presenter.search(text);
            }
        });
        return view;
    }
}
