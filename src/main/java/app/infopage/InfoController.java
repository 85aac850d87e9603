/*
 * Holds the two views an information page fills: a progress view and the text view that receives
 * the HTML.
 */
package app.infopage;

import android.view.View;
import android.widget.TextView;

/** An information page that shows HTML text. */
public class InfoController {

    public static class Views {
        public final View progressView;
        public final TextView textView;

        public Views(View progressView, TextView textView) {
            this.progressView = progressView;
            this.textView = textView;
        }
    }
}
