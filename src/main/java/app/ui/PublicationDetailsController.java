/*
 * Shows a publication's latest issues, fetched for the cid in its args, and lets the user open one
 * on the radio. The title starts as the cid and becomes the name of the first issue returned. Each
 * dated issue row, like a date picked in the calendar, goes through open(), which formats the date
 * and asks the page controller to open the radio. The request lives in disposables, which are
 * cleared when the view is destroyed.
 */
package app.ui;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.sunstar.android.hc.R;

import java.util.Date;
import java.util.List;

import app.payment.BaseController;
import app.util.DisplayUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.ServerConfig;
import z.ServiceProvider;

/**
 * The details of one publication (args "cid"): its name and its latest issues, from GET
 * issues/latest (cids, count, service).
 */
public class PublicationDetailsController extends BaseController {
    /**
     * Number of issues asked of issues/latest.
     */
    public static final int ISSUE_COUNT = 10;
    /**
     * Holds the issues request so onDestroyView can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public PublicationDetailsController(@Nullable Bundle args) {
        super(args);
    }

    public static PublicationDetailsController newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        return new PublicationDetailsController(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.simple_screen, container, false);
        view.setClickable(true);
        // The cid is both the request parameter and the title shown until the first result
        // arrives.
        String cid = getArgs().getString("cid");
        TextView title = view.findViewById(R.id.screen_title);
        title.setText(cid);
        LinearLayout issues = new LinearLayout(view.getContext());
        issues.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) view.findViewById(R.id.screen_content)).addView(issues);
        CalendarView calendar = new CalendarView(view.getContext());
        // Reads the title when a date is picked, so it uses the publication name once results have
        // arrived and the cid before that.
        calendar.dateListener = date -> open(title.getText().toString(), cid, date);
        ((ViewGroup) view).addView(calendar, 1);
        // With no current service the service parameter is null.
        Service service = ServiceProvider.current();
        disposables.add(new ApiRequest(ServerConfig.getDefault(), "issues/latest")
                .param("cid", cid)
                .param("count", ISSUE_COUNT)
                .param("service", service == null ? null : service.getId())
                .get()
                .map(Newspaper::listFromJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> show(title, issues, list), Throwable::printStackTrace));
        return view;
    }

    private void show(TextView title, LinearLayout issues, List<Newspaper> list) {
        // The first returned issue names the publication; an empty list leaves the cid as the
        // title.
        if (!list.isEmpty()) {
            title.setText(list.get(0).name);
        }
        for (Newspaper issue : list) {
            TextView row = new TextView(issues.getContext());
            row.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8));
            // Dated issues show the date in the device's short date format; undated ones show
            // their name and get no click.
            row.setText(issue.issueDate == null ? issue.name : DateFormat.getDateFormat(issues.getContext()).format(issue.issueDate));
            // An issue plays on the radio.
            if (issue.issueDate != null) {
                row.setOnClickListener(v -> open(issue.name, issue.cid, issue.issueDate));
            }
            issues.addView(row);
        }
    }

    private void open(String name, String cid, Date date) {
        // The radio gets the date as yyyyMMdd, e.g. 5 March 2024 becomes "20240305"; Locale.US
        // keeps the digits ASCII.
        getPageController().openRadio(getRouter(), name, cid, new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(date));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Clearing drops the request, so show() is not called on a destroyed view.
        disposables.clear();
        super.onDestroyView(view);
    }
}
