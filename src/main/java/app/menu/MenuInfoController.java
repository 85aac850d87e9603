/*
 * Gives its base screen a title resource and content. addContent adds a progress bar and a padded,
 * empty text view, then builds HTML of the app name in bold followed by the version. It posts the
 * hand-off to DispatchClickListener onto the text view's queue instead of running it inside
 * addContent. version reads versionName from the package manager.
 */
package app.menu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.sunstar.android.hc.R;

/**
 * The More menu's info page: the app's name and version, shown as HTML.
 */
public class MenuInfoController extends TitledScreenController {
    public MenuInfoController() {
        super();
    }

    public MenuInfoController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected int getTitleRes() {
        return R.string.more_info;
    }

    @Override
    protected void addContent(ViewGroup content) {
        Context context = content.getContext();
        TextView info = new TextView(context);
        // 16 dp in pixels, truncated by the cast: density 2.0 gives 32, and 2.625 gives 42.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        android.widget.ProgressBar progress = new android.widget.ProgressBar(context);
        progress.setId(R.id.progressBar);
        content.addView(progress);
        content.addView(info);
        // The page's HTML replaces the progress once the page is shown.
        String html = "<b>" + android.text.TextUtils.htmlEncode(context.getString(R.string.app_name)) + "</b> " + version(context);
        info.post(() -> new app.publications.ui.DispatchClickListener(new app.infopage.InfoController.Views(progress, info), html).onClick(info));
    }

    /**
     * Returns "" when versionName is null or the package is not found; the HTML then ends with the
     * bold name and a space.
     */
    public static String version(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
