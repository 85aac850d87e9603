// Stand-in for the Braze/Appboy SDK's com.appboy.models.cards.ShortNewsCard (not served here).
package com.appboy.models.cards;

public class ShortNewsCard extends Card {
    public ShortNewsCard(String url) {
        super(url);
    }
}
