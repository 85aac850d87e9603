package app.flow;

import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;

import app.translation.TranslationPopup;

/** Shows a finished translation in the text block it was made for. */
public final class TranslationCallback implements TranslationPopup.Callback {
    public final TextViewFeedView view;

    public TranslationCallback(TextViewFeedView view) {
        this.view = view;
    }

    @Override
    public void onTranslated(String text) {
        // Shows the text in the view given at construction, not in whichever block is current.
        view.showTranslation(text);
    }
}
