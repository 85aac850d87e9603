/*
 * Builds its whole layout in code: a padded vertical column with the message above the accept
 * button, whose click goes through ViewClickListener; listener is public and can be set after
 * construction.
 */
package app.prompt;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.ViewClickListener;

/** Asks the user to accept something: the message and an accept button; accepting tells the listener. */
public class PromptDialog extends AppCompatDialog {
    public interface Listener {
        void onAccept();
    }

    public Listener listener;
    public final TextView message;
    public final Button accept;

    public PromptDialog(Context context, CharSequence text, CharSequence acceptText) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 32 px at density 2.0.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        message = new TextView(context);
        message.setText(text);
        content.addView(message);
        accept = new Button(context);
        accept.setText(acceptText);
        accept.setOnClickListener(new ViewClickListener(this));
        content.addView(accept);
        setContentView(content);
    }
}
