package app.mylibrary;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;
import com.evsanor.pressreader.android.core.mylibrary.MyLibrary;
import com.evsanor.pressreader.android.mylibrary.DownloadedFilterPanelView;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.sunstar.android.hc.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.click.ClickHandler;
import app.core.AppServices;
import app.menu.TitledScreenController;
import app.navigation.Destinations;
import app.util.DisplayUtils;
import freetrial.LibraryHeader;
import mylibrary.DownloadedFilter;
import mylibrary.DownloadedFilterAdapter;
import publications.LibraryActionsModel;

/**
 * The My Library tab: the issues kept on this device, one row per issue directory ("cid_date"),
 * under the library header, the selection toolbar (while editing) and the downloaded filter panel.
 */
public class MyLibraryController extends TitledScreenController implements y9.Host, LibraryHeader.Listener {
    public final LibraryActionsModel model = new LibraryActionsModel();
    public final DownloadedFilterAdapter filters = new DownloadedFilterAdapter();
    public MyLibraryPresenter presenter;
    public List<LibraryIssue> issues;
    private View toolbar;
    private ViewGroup list;

    public MyLibraryController() {
        super();
    }

    public MyLibraryController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        getPageController().selectDestination(this, Destinations.Destination.MY_LIBRARY);
    }

    @Override
    protected int getTitleRes() {
        return R.string.navigation_my_library;
    }

    @Override
    protected void addContent(ViewGroup content) {
        View view = LayoutInflater.from(content.getContext()).inflate(R.layout.my_library, content, true);
        LibraryHeader header = new LibraryHeader();
        header.listener = this;
        header.bind(view.findViewById(R.id.library_header));
        ToolbarActionsView actions = view.findViewById(R.id.toolbar_actions);
        actions.findViewById(R.id.delete).setOnClickListener(new ClickHandler(actions, model));
        toolbar = actions;
        DownloadedFilterPanelView panel = view.findViewById(R.id.filter_panel);
        panel.model = model;
        filters.listener = new ActionDispatcher(panel);
        ((RecyclerView) view.findViewById(R.id.filters)).setAdapter(filters);
        list = view.findViewById(R.id.issues);
        presenter = new MyLibraryPresenter(this);
        onLibraryChanged();
        getSubscription().add(model.selection.subscribe(new ActionDispatcher(actions)));
        getSubscription().add(model.selection.subscribe(selected -> showIssues()));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        presenter.dispose();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Resources.Theme getTheme() {
        return getActivity().getTheme();
    }

    /** Reads the library again: its issues, and a filter for each title. */
    @Override
    public void onLibraryChanged() {
        issues = new MyLibrary(getActivity()).getIssues();
        filters.items.clear();
        filters.items.add(new DownloadedFilter(null, getString(R.string.mylibrary_all)));
        for (LibraryIssue issue : issues) {
            if (!issue.cid.equals(filters.items.get(filters.items.size() - 1).id)) {
                filters.items.add(new DownloadedFilter(issue.cid, issue.cid));
            }
        }
        filters.notifyDataSetChanged();
        model.selected.clear();
        model.selection.onNext(model.selected);
    }

    private void showIssues() {
        list.removeAllViews();
        for (LibraryIssue issue : issues) {
            if (issue.isDeleted() || model.filter != null && !model.filter.equals(issue.cid)) {
                continue;
            }
            TextView row = new TextView(list.getContext());
            int padding = DisplayUtils.dpToPx(8);
            row.setPadding(padding, padding, padding, padding);
            String text = issue.directory.getName().replace('_', ' ');
            row.setText(text);
            row.setBackgroundResource(model.selected.contains(issue) ? R.color.grey_light_8 : 0);
            if (toolbar.getVisibility() == View.VISIBLE) {
                row.setOnClickListener(v -> model.toggle(issue));
            }
            // The row holds its progress listener, which the presenter keeps only weakly.
            ti.Listener progress = (changed, percent) -> {
                if (changed.directory.equals(issue.directory)) {
                    row.setText(text + " " + percent + "%");
                }
            };
            row.setTag(progress);
            presenter.addListener(new LibraryEntry(issue), progress);
            list.addView(row);
        }
    }

    /** Edit starts or ends the selection of issues, with the selection toolbar. */
    @Override
    public void onEditClick() {
        toolbar.setVisibility(toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        model.selected.clear();
        model.selection.onNext(model.selected);
    }

    /** Clean-up deletes all but the newest issues of each title, as many as the user settings keep. */
    @Override
    public void onCleanupClick() {
        int keep = AppServices.get().getUserSettings().getKeepIssuesCount();
        if (keep == -1) {
            return;
        }
        Map<String, Integer> kept = new HashMap<>();
        model.selected.clear();
        for (int i = issues.size() - 1; i >= 0; i--) {
            LibraryIssue issue = issues.get(i);
            if (!issue.isDeleted() && kept.merge(issue.cid, 1, Integer::sum) > keep) {
                model.selected.add(issue);
            }
        }
        model.deleteSelected();
    }
}
