// Stand-in for the Braze/Appboy SDK's com.appboy.models.cards.CaptionedImageCard (not served here).
package com.appboy.models.cards;

public class CaptionedImageCard extends Card {
    public CaptionedImageCard(String url) {
        super(url);
    }
}
