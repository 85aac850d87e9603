package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.sunstar.android.hc.R;

/**
 * The article tools: the reading text size, smaller or larger, kept as the "article_text_size"
 * setting (percent, 70 to 200, 100 by default).
 */
public class ArticleToolsDialog {
    public static final String KEY_TEXT_SIZE = "article_text_size";
    static final int STEP = 10;
    static final int MIN = 70;
    static final int MAX = 200;

    public final Context context;

    public ArticleToolsDialog(Context context) {
        this.context = context;
    }

    public static int getTextSize(Context context) {
        return preferences(context).getInt(KEY_TEXT_SIZE, 100);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public AlertDialog show() {
        String[] tools = {context.getString(R.string.text_size_smaller), context.getString(R.string.text_size_larger)};
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.text_size, getTextSize(context)))
                .setItems(tools, (dialog, which) -> {
                    int size = getTextSize(context) + (which == 0 ? -STEP : STEP);
                    preferences(context).edit().putInt(KEY_TEXT_SIZE, Math.max(MIN, Math.min(MAX, size))).apply();
                })
                .show();
    }
}
