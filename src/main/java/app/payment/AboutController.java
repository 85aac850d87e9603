package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.menu.MenuInfoController;
import app.settings.AppConfig;

/**
 * About the app: its name and version, and the configured links (privacy policy, legal terms and
 * the social pages), each opened in the browser.
 */
public class AboutController extends BaseController {
    public AboutController() {
        super();
    }

    public AboutController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        View view = inflater.inflate(R.layout.simple_screen, container, false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(R.string.more_about);
        Context context = view.getContext();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding / 2, padding, padding / 2);
        name.setText(context.getString(R.string.app_name) + " " + MenuInfoController.version(context));
        list.addView(name);
        AppConfig.AboutInfoSettings about = AppServices.get().getAppConfig().getAboutInfoSettings();
        addRow(list, context.getString(R.string.privacy_policy), about.getPrivacyPolicyUrl());
        addRow(list, context.getString(R.string.legal), about.getLegalUrl());
        addRow(list, "Facebook", about.getFacebookUrl());
        addRow(list, "Twitter", about.getTwitterUrl());
        addRow(list, "Instagram", about.getInstagramUrl());
        addRow(list, "YouTube", about.getYoutubeUrl());
        ((ViewGroup) view.findViewById(R.id.screen_content)).addView(list);
        return view;
    }

    /** A row with text that opens url; without a url there is no row. */
    private void addRow(LinearLayout list, String text, String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        TextView row = new TextView(list.getContext());
        int padding = (int) (16 * list.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setText(text);
        row.setOnClickListener(v -> getPageController().openUrl(getActivity(), url));
        list.addView(row);
    }
}
