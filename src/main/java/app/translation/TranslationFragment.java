package app.translation;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import app.core.AppServices;
import app.settings.SettingsViews;
import app.ui.ViewClickListener;

/** A page about machine translation; where the build shows the translation disclaimer, a link to it. */
public class TranslationFragment extends Fragment {
    protected void addDisclaimerLink(LinearLayout list) {
        if (AppServices.get().getAppConfig().getOemBuildParams().getShowTranslationDisclaimer()) {
            SettingsViews.row(list, getString(R.string.translation_disclaimer_title), new ViewClickListener(this));
        }
    }
}
