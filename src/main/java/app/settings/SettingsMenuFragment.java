package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import app.payment.SettingsFragment;

/**
 * The settings sections beside the open section (two-pane layout). The section at openSectionIndex
 * (an index into SettingsFragment.sectionIds) is marked selected; a tap opens a section.
 */
public class SettingsMenuFragment extends Fragment {
    public interface SettingsMenuListener {
        void openSection(int sectionId);
    }

    public SettingsMenuListener menuListener;
    public int openSectionIndex;

    public static int sectionTitle(int sectionId) {
        switch (sectionId) {
            case 1: return R.string.settings_general;
            case 2: return R.string.settings_my_account;
            case 3: return R.string.settings_language;
            case 4: return R.string.settings_notifications;
            case 5: return R.string.more_about;
            default: return R.string.customer_service;
        }
    }

    static View sectionList(Context context, int selectedIndex, SectionClick click) {
        ScrollView[] holder = new ScrollView[1];
        LinearLayout list = SettingsViews.page(context, holder);
        int[] sectionIds = SettingsFragment.Companion.getSectionIds();
        TextView[] rows = new TextView[sectionIds.length];
        for (int i = 0; i < sectionIds.length; i++) {
            final int index = i;
            rows[i] = SettingsViews.row(list, context.getString(sectionTitle(sectionIds[i])), v -> {
                for (TextView row : rows) {
                    row.setSelected(row == v);
                }
                click.onSection(index, sectionIds[index]);
            });
            rows[i].setSelected(i == selectedIndex);
        }
        return holder[0];
    }

    interface SectionClick {
        void onSection(int index, int sectionId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return sectionList(inflater.getContext(), openSectionIndex, (index, sectionId) -> {
            openSectionIndex = index;
            if (menuListener != null) {
                menuListener.openSection(sectionId);
            }
        });
    }
}
