// Stand-in for the Braze/Appboy SDK's com.appboy.models.cards.TextAnnouncementCard (not served here).
package com.appboy.models.cards;

public class TextAnnouncementCard extends Card {
    public TextAnnouncementCard(String url) {
        super(url);
    }
}
