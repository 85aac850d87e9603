/*
 * Builds the About settings page in code: a title with the app name and version, then a row for
 * each configured link that opens it through the app's navigation.
 */
package app.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;

/** About: the app's name and version, and its privacy policy and legal pages. */
public class AboutSettingsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One-element array used as an out-parameter: SettingsViews.page fills it with the scroll
        // view that becomes the fragment's view, and returns the inner list that the rows are
        // added to.
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        String version = "";
        try {
            PackageInfo info = inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0);
            // The version stays empty when the lookup fails or versionName is null, and then the
            // title is the app name alone, with no trailing space.
            version = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SettingsViews.title(list, getString(R.string.app_name) + (version.isEmpty() ? "" : " " + version));
        AppConfig.AboutInfoSettings about = AppServices.get().getAppConfig().getAboutInfoSettings();
        // A link row appears only for a non-empty URL; the click reads the URL from the config
        // object again.
        if (!TextUtils.isEmpty(about.getPrivacyPolicyUrl())) {
            SettingsViews.row(list, getString(R.string.privacy_policy),
                    v -> AppServices.get().navigation.openUrl(getActivity(), about.getPrivacyPolicyUrl()));
        }
        if (!TextUtils.isEmpty(about.getLegalUrl())) {
            SettingsViews.row(list, getString(R.string.legal),
                    v -> AppServices.get().navigation.openUrl(getActivity(), about.getLegalUrl()));
        }
        return holder[0];
    }
}
