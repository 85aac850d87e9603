package com.evsanor.pressreader.android.radio.ui.widget;

import android.content.Context;

/** The page preview for local (home feed) content, which has no issue page: it fills the area. */
public class HomeFeedRadioPagePreview extends RadioPagePreview {
    public HomeFeedRadioPagePreview(Context context) {
        super(context);
        // CENTER_CROP scales the image to cover the whole view and cuts off the overflow, so no
        // empty bars are left.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
