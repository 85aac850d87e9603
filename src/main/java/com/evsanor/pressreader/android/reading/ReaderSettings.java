package com.evsanor.pressreader.android.reading;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/** The reading settings the user chose: text size, language and automatic translation. */
public class ReaderSettings {
    private final Context context;

    public ReaderSettings(Context context) {
        this.context = context;
    }

    public ArticleSettings forArticle(Object article) {
        SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String language = preferences.getString("app_language", "");
        return new ArticleSettings(
                preferences.getInt("article_text_size", 100),
                language.isEmpty() ? Locale.getDefault().getLanguage() : language,
                preferences.getBoolean("auto_translate", false));
    }

    public static class ArticleSettings {
        public final int textSize;
        public final String language;
        public final boolean autoTranslate;

        public ArticleSettings(int textSize, String language, boolean autoTranslate) {
            this.textSize = textSize;
            this.language = language;
            this.autoTranslate = autoTranslate;
        }
    }
}
