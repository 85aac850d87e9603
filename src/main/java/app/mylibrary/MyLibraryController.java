package app.mylibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.pressreader.android.core.mylibrary.MyLibrary;
import com.evsanor.sunstar.android.hc.R;

import java.io.File;
import java.util.Arrays;

import app.navigation.Destinations;
import app.payment.BaseController;
import app.util.DisplayUtils;

/**
 * The My Library tab: the issues kept on this device, one row per issue directory ("cid_date"),
 * in name order.
 */
public class MyLibraryController extends BaseController {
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

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.simple_screen, container, false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(R.string.navigation_my_library);
        Context context = view.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] issues = new MyLibrary(context).root.list((dir, name) -> new File(dir, name).isDirectory());
        if (issues != null) {
            Arrays.sort(issues);
            for (String issue : issues) {
                TextView row = new TextView(context);
                row.setPadding(DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(16), DisplayUtils.dpToPx(8));
                row.setText(issue.replace('_', ' '));
                list.addView(row);
            }
        }
        ((ViewGroup) view.findViewById(R.id.screen_content)).addView(list);
        return view;
    }
}
