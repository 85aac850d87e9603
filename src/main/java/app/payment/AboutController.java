/*
 * Builds the About screen as a vertical list of text rows. The first row holds the app name and
 * version. Each further row is a link from the app config's about settings and is added only when
 * its URL has text. A click on a link row opens that URL through the navigation service, using the
 * screen's activity.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.menu.MenuInfoController;
import app.menu.TitledScreenController;
import app.settings.AppConfig;
import app.ui.ListRows;

/**
 * About the app: its name and version, and the configured links (privacy policy, legal terms and
 * the social pages), each opened in the browser.
 */
public class AboutController extends TitledScreenController {
    public AboutController() {
        super();
    }

    public AboutController(@Nullable Bundle args) {
        super(args);
    }

    @Override
    protected int getTitleRes() {
        return R.string.more_about;
    }

    @Override
    protected void addContent(ViewGroup content) {
        Context context = content.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView name = ListRows.newRow(context);
        // The app name and the version from MenuInfoController are joined by a single space.
        name.setText(context.getString(R.string.app_name) + " " + MenuInfoController.version(context));
        list.addView(name);
        // The settings are read each time the content is built, so the rows follow the current
        // config.
        AppConfig.AboutInfoSettings about = AppServices.get().getAppConfig().getAboutInfoSettings();
        addRow(list, context.getString(R.string.privacy_policy), about.getPrivacyPolicyUrl());
        addRow(list, context.getString(R.string.legal), about.getLegalUrl());
        // Social rows use fixed labels rather than string resources.
        addRow(list, "Facebook", about.getFacebookUrl());
        addRow(list, "Twitter", about.getTwitterUrl());
        addRow(list, "Instagram", about.getInstagramUrl());
        addRow(list, "YouTube", about.getYoutubeUrl());
        content.addView(list);
    }

    private void addRow(LinearLayout list, String text, String url) {
        // A null, empty or blank URL, such as "  ", adds no row. The remaining rows keep their
        // order without gaps.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        TextView row = ListRows.newRow(list.getContext());
        row.setText(text);
        // The lambda captures this row's URL and looks up the activity only when the row is
        // clicked.
        row.setOnClickListener(v -> getPageController().openUrl(getActivity(), url));
        list.addView(row);
    }
}
