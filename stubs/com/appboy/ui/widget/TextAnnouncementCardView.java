// Stand-in for the Braze/Appboy SDK's com.appboy.ui.widget.TextAnnouncementCardView (not served here). b() is
// the SDK's synthetic accessor of the card click lambda: it runs handleCardClick.
package com.appboy.ui.widget;

import android.content.Context;
import android.view.View;

import com.appboy.models.cards.TextAnnouncementCard;

public class TextAnnouncementCardView extends BaseCardView<TextAnnouncementCard> {
    public TextAnnouncementCardView(Context context) {
        super(context);
    }

    public static void b(TextAnnouncementCardView view, TextAnnouncementCard card, View v) {
        view.handleCardClick(view.getContext().getApplicationContext(), card);
    }
}
