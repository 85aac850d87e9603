package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evsanor.sunstar.android.hc.R;

import app.translation.TranslationFragment;

/** Auto-translate: whether articles are translated into the app language automatically. */
public class AutoTranslateSettingsFragment extends TranslationFragment {
    public static final String KEY_AUTO_TRANSLATE = "auto_translate";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(inflater.getContext(), holder);
        SettingsViews.preferenceSwitch(list, getString(R.string.pref_auto_translate_title), KEY_AUTO_TRANSLATE, false);
        addDisclaimerLink(list);
        return holder[0];
    }
}
