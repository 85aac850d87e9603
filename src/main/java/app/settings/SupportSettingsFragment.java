package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

/** Support: write to the feedback address or call customer service, as configured. */
public class SupportSettingsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.title(list, getString(R.string.customer_service));
        AppConfig.SettingsOptions options = AppServices.get().getAppConfig().getSettingsOptions();
        String email = options.getPrefFeedbackEmail();
        if (!TextUtils.isEmpty(email)) {
            SettingsViews.row(list, getString(R.string.more_send_us_feedback), v -> {
                try {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
        }
        if (!TextUtils.isEmpty(options.getPrefFeedbackPhoneNumber())) {
            SettingsViews.row(list, options.getPrefFeedbackPhoneNumber(),
                    v -> AppServices.get().navigation.openCustomerService(getActivity()));
        }
        return holder[0];
    }
}
