package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** The list of settings sections filling the page (single-pane layout); a tap opens the section. */
public class SettingsSectionMenuFragment extends Fragment {
    public SettingsMenuFragment.SettingsMenuListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return SettingsMenuFragment.sectionList(inflater.getContext(), -1, (index, sectionId) -> {
            if (listener != null) {
                listener.openSection(sectionId);
            }
        });
    }
}
