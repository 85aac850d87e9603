package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.sunstar.android.hc.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import app.payment.BaseController;
import app.util.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;

/**
 * A catalog page of a hub: the titles a filter selects (its categories, regions and item type),
 * from GET catalog/newspapers (mode, service, category, region, type, subType). A title opens its
 * publication details.
 */
public class CatalogController extends BaseController implements HubScreen {
    public NewspaperFilter filter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final List<Newspaper> titles = new ArrayList<>();
    public final CatalogViewModel viewModel = new CatalogViewModel();

    public CatalogController() {
        super();
    }

    public CatalogController(@Nullable Bundle args) {
        super(args);
    }

    public CatalogController(NewspaperFilter filter) {
        super(null);
        this.filter = filter;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.catalog_controller, container, false);
        Context context = view.getContext();
        TextView title = view.findViewById(R.id.toolbar_title);
        title.setText(filter == null || TextUtils.isEmpty(filter.title) ? context.getString(R.string.catalog_title) : filter.title);
        new ToolbarTitleController(title, DisplayUtils.dpToPx(56)).attach((AppBarLayout) view.findViewById(R.id.appbar));

        RecyclerView list = view.findViewById(R.id.catalog_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Newspaper newspaper = titles.get(position);
                ((TextView) holder.itemView).setText(newspaper.name);
                holder.itemView.setOnClickListener(v -> getPageController().showPublicationDetails(getDialogRouter(), newspaper.cid, null));
            }

            @Override
            public int getItemCount() {
                return titles.size();
            }
        });

        LoadingStatusView status = view.findViewById(R.id.catalog_loading_status);
        viewModel.state.filter.current = filter;
        viewModel.loader = current -> {
            filter = current;
            load(list, status);
        };
        status.getButton().setOnClickListener(new ViewClickListener(this));
        load(list, status);
        return view;
    }

    private void load(RecyclerView list, LoadingStatusView status) {
        if (filter == null) {
            return;
        }
        status.showLoading(null);
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "catalog/newspapers")
                .param("mode", filter.mode.name())
                .param("service", filter.service == null ? null : filter.service.getId())
                .param("category", filter.categories.isEmpty() ? null : TextUtils.join(",", filter.categories))
                .param("region", filter.regions.isEmpty() ? null : TextUtils.join(",", filter.regions))
                .param("type", filter.type == null ? null : filter.type.name())
                .param("subType", filter.subType)
                .get()
                .map(Newspaper::listFromJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    titles.clear();
                    titles.addAll(result);
                    list.getAdapter().notifyDataSetChanged();
                    status.hide();
                }, error -> {
                    error.printStackTrace();
                    status.showError(list.getContext().getString(R.string.error_contacting_server));
                }));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        disposables.clear();
        super.onDestroyView(view);
    }
}
