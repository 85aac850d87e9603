package app.errors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.payment.BaseController;
import gg.CatalogSearchViewModel;

/** A catalog search that failed: the message, and a retry that searches again with the current service. */
public class ErrorRetryController extends BaseController {
    public final CatalogSearchViewModel viewModel = new CatalogSearchViewModel();

    public ErrorRetryController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        LoadingStatusView view = new LoadingStatusView(container.getContext());
        view.showError(getArgs().getString("message"));
        view.getButton().setOnClickListener(v -> reload(viewModel.filter.searchText));
        return view;
    }

    /** Searches the text again, or loads the default list when there is none. */
    public void reload(String text) {
        if (text == null || text.isEmpty()) {
            viewModel.loadDefault();
        } else {
            viewModel.search(text);
        }
    }
}
