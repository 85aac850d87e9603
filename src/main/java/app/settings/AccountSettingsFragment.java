/*
 * Builds the account settings page in code from the service that is current when the view is
 * created. It shows a row naming the account and, only when the translate feature flag is on, a
 * translation row. Both rows get fixed ids; a tap on the translation row goes to listener, which
 * must be set from outside.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.sunstar.android.hc.R;

import app.base.BaseActivity;
import app.core.AppServices;

/**
 * The account section: the current account (a tap opens its details) and, when translation is
 * on, the auto-translate settings.
 */
public class AccountSettingsFragment extends Fragment {
    public interface AccountSettingsListener {
        void showAutoTranslateSettings();
    }

    public AccountSettingsListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.title(list, getString(R.string.settings_my_account));
        Service service = AppServices.get().getServiceManager().getCurrentService();
        // With no service, or an anonymous one, the row shows the unregistered label instead of
        // the account name.
        String account = service == null || service.isAnonymous() ? getString(R.string.unregistered) : service.account;
        SettingsViews.row(list, account, v -> {
            // Details open only when there is a service and a BaseActivity host to supply the main
            // router; an anonymous service still opens them.
            if (service != null && getActivity() instanceof BaseActivity) {
                AppServices.get().navigation.openAccountDetails(((BaseActivity) getActivity()).getMainRouter(), service);
            }
        }).setId(R.id.settings_account_row);
        if (AppServices.get().getAppConfig().getFeatureFlags().isTranslateEnabled()) {
            SettingsViews.row(list, getString(R.string.pref_auto_translate_title), v -> {
                // With no listener set, the tap does nothing.
                if (listener != null) {
                    listener.showAutoTranslateSettings();
                }
            }).setId(R.id.settings_auto_translate_row);
        }
        return holder[0];
    }
}
