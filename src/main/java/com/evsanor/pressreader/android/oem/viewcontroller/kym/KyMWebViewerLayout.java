package com.evsanor.pressreader.android.oem.viewcontroller.kym;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

/** A web page viewer; a failed load is told to the user. */
public class KyMWebViewerLayout extends FrameLayout {
    public KyMWebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the error's localized message as a long toast. The layout only supplies the context.
     */
    public static void onLoadError(KyMWebViewerLayout layout, Throwable error) {
        Toast.makeText(layout.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
