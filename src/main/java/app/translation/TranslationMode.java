package app.translation;

/** Where a translated text is shown. */
public enum TranslationMode {
    TEXT_VIEW,
    ARTICLE
}
