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

/** A catalog search that failed: the message (argument "message"), and a button that searches again. */
public abstract class CatalogSearchErrorController extends BaseController {
    public final CatalogSearchViewModel viewModel = new CatalogSearchViewModel();

    protected CatalogSearchErrorController(@Nullable Bundle args) {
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

    public void reload(String text) {
        if (text == null || text.isEmpty()) {
            viewModel.loadDefault();
        } else {
            viewModel.search(text);
        }
    }
}
