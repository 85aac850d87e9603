package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

/** Notifications: whether the app may notify the user (new issues and news). */
public class NotificationSettingsFragment extends Fragment {
    public static final String KEY_NOTIFICATIONS = "notifications";
    public static boolean showSupportSection = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.title(list, getString(R.string.settings_notifications));
        SettingsViews.preferenceSwitch(list, getString(R.string.settings_notifications_enabled), KEY_NOTIFICATIONS, true);
        return holder[0];
    }
}
