// Stand-in for the Braze/Appboy SDK's com.appboy.ui.widget.CaptionedImageCardView (not served here). b() is
// the SDK's synthetic accessor of the card click lambda: it runs handleCardClick.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.CaptionedImageCard;

public class CaptionedImageCardView extends BaseCardView<CaptionedImageCard> {
    public CaptionedImageCardView(Context context) {
        super(context);
    }

    public static void b(CaptionedImageCardView view, CaptionedImageCard card, View v) {
        view.handleCardClick(view.getContext().getApplicationContext(), card);
    }
}
