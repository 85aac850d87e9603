// Stand-in for the Braze/Appboy SDK's com.appboy.models.cards.BannerImageCard (not served here).
package com.appboy.models.cards;

public class BannerImageCard extends Card {
    public BannerImageCard(String url) {
        super(url);
    }
}
