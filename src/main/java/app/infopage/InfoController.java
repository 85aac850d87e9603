package app.infopage;

import android.view.View;
import android.widget.TextView;

/** An information page that shows HTML text. */
public class InfoController {

    /** The page's views: the text and the progress shown until the text is there. */
    public static class Views {
        public final View progressView;
        public final TextView textView;

        public Views(View progressView, TextView textView) {
            this.progressView = progressView;
            this.textView = textView;
        }
    }
}
