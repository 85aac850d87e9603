package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;

/** General settings: background updates of new issues, on by the configured default. */
public class GeneralSettingsFragment extends Fragment {
    public static final String KEY_BACKGROUND_UPDATES = "background_updates";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.title(list, getString(R.string.settings_general));
        SettingsViews.preferenceSwitch(list, getString(R.string.settings_background_updates), KEY_BACKGROUND_UPDATES,
                AppServices.get().getAppConfig().getSettingsOptions().isBackgroundUpdatesEnabled());
        return holder[0];
    }
}
