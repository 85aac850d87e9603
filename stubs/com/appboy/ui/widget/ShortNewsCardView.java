// Stand-in for the Braze/Appboy SDK's com.appboy.ui.widget.ShortNewsCardView (not served here). b() is
// the SDK's synthetic accessor of the card click lambda: it runs handleCardClick.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.ShortNewsCard;

public class ShortNewsCardView extends BaseCardView<ShortNewsCard> {
    public ShortNewsCardView(Context context) {
        super(context);
    }

    public static void b(ShortNewsCardView view, ShortNewsCard card, View v) {
        view.handleCardClick(view.getContext().getApplicationContext(), card);
    }
}
