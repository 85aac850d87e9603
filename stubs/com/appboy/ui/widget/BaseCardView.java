// Stand-in for the Braze/Appboy SDK's com.appboy.ui.widget.BaseCardView (not served here): a
// card's view; a click on the card opens the card's url with an ACTION_VIEW intent.
package com.appboy.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.appboy.models.cards.Card;

public class BaseCardView<T extends Card> extends FrameLayout {
    public BaseCardView(Context context) {
        super(context);
    }

    protected void handleCardClick(Context applicationContext, T card) {
        if (card.getUrl() != null) {
            applicationContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.getUrl()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
