// Stand-in for the Braze/Appboy SDK's com.appboy.ui.widget.BannerImageCardView (not served here). b() is
// the SDK's synthetic accessor of the card click lambda: it runs handleCardClick.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.BannerImageCard;

public class BannerImageCardView extends BaseCardView<BannerImageCard> {
    public BannerImageCardView(Context context) {
        super(context);
    }

    public static void b(BannerImageCardView view, BannerImageCard card, View v) {
        view.handleCardClick(view.getContext().getApplicationContext(), card);
    }
}
