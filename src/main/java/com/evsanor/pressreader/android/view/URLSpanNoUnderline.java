/*
 * A URLSpan that keeps its link behaviour but turns the underline off. removeUnderlines swaps
 * every URLSpan in a text for this kind over the same range.
 */
package com.evsanor.pressreader.android.view;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link span drawn without the underline. */
public class URLSpanNoUnderline extends URLSpan {
    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after the parent's styling so it overrides the underline the parent turns on.
        ds.setUnderlineText(false);
    }

    public static void removeUnderlines(Spannable text) {
        // Spans already of this class are URLSpans too, so they are also replaced.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            // Flag 0 is passed instead of the removed span's own flags.
            text.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
    }
}
