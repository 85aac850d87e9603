/*
 * A settings page listing the device-language choice plus five fixed app languages as selectable
 * rows. The stored code in preferences decides which row starts selected. A tap marks only that
 * row, saves the code and applies the matching app locale through AppConfig.
 */
package com.evsanor.pressreader.android.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import java.util.Locale;

import app.core.AppServices;
import app.settings.AppConfig;
import app.settings.SettingsViews;

/** The app language: the device language or one of the app's languages; the choice is kept. */
public class LanguageSettingsFragment extends Fragment {
    public static final String KEY_LANGUAGE = "app_language";
    /**
     * The empty entry stands for the device language. It gets the device label, and select turns
     * it into a null app locale.
     */
    static final String[] LANGUAGES = {"", "en", "fr", "de", "es", "it"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A one-element array lets SettingsViews.page return the inner list while handing back the
        // ScrollView that becomes the fragment's view.
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.title(list, getString(R.string.settings_language));
        // With nothing saved yet, the default empty code selects the device-language row.
        String current = SettingsViews.preferences(inflater.getContext()).getString(KEY_LANGUAGE, "");
        TextView[] rows = new TextView[LANGUAGES.length];
        for (int i = 0; i < LANGUAGES.length; i++) {
            String code = LANGUAGES[i];
            String label = code.isEmpty() ? getString(R.string.settings_language_device)
                    : new Locale(code).getDisplayLanguage(new Locale(code));
            // The lambda captures the rows array, which is fully filled before any click can
            // happen. A tap therefore deselects every other row.
            rows[i] = SettingsViews.row(list, label, v -> {
                for (TextView row : rows) {
                    row.setSelected(row == v);
                }
                select(code);
            });
            rows[i].setSelected(code.equals(current));
        }
        return holder[0];
    }

    /**
     * Stores the code first, then sets and applies the locale, so the saved choice matches what is
     * shown.
     */
    void select(String code) {
        SettingsViews.preferences(requireContext()).edit().putString(KEY_LANGUAGE, code).apply();
        AppConfig config = AppServices.get().getAppConfig();
        config.setAppLocale(code.isEmpty() ? null : new Locale(code));
        config.applyLocale();
    }
}
