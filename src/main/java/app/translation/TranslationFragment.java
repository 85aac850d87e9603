package app.translation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evsanor.sunstar.android.hc.R;

import app.ui.ViewClickListener;

/**
 * Shows a machine translation (the "text" argument) with a link to the translation disclaimer.
 */
public class TranslationFragment extends Fragment {
    public static TranslationFragment newInstance(String text) {
        TranslationFragment fragment = new TranslationFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(inflater.getContext());
        text.setText(getArguments() == null ? null : getArguments().getString("text"));
        content.addView(text);
        TextView disclaimer = new TextView(inflater.getContext());
        disclaimer.setId(R.id.translation_disclaimer);
        disclaimer.setText(R.string.translation_disclaimer_title);
        disclaimer.setOnClickListener(new ViewClickListener(this));
        content.addView(disclaimer);
        return content;
    }
}
