package app.mylibrary;

import android.content.Context;
import android.os.Bundle;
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

import app.menu.TitledScreenController;
import app.navigation.Destinations;
import app.util.DisplayUtils;

/**
 * The My Library tab: the issues kept on this device, one row per issue directory ("cid_date"),
 * in name order.
 */
public class MyLibraryController extends TitledScreenController {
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
        Context context = content.getContext();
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
        content.addView(list);
    }
}
