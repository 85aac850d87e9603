package app.sheets;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.ViewClickListener;

/** A bottom sheet of options; each option runs its action and closes the sheet, as does Cancel. */
public class OptionsDialog extends BottomSheetDialog {
    public final LinearLayout options;

    public OptionsDialog(Context context) {
        super(context);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ViewClickListener(this));
        options.addView(cancel);
        setContentView(options);
    }

    public void addOption(CharSequence title, Runnable action) {
        Button option = new Button(getContext());
        option.setText(title);
        option.setOnClickListener(v -> {
            action.run();
            dismiss();
        });
        options.addView(option, options.getChildCount() - 1);
    }
}
