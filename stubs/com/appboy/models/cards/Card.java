// Stand-in for the Braze/Appboy SDK's com.appboy.models.cards.Card (not served here): a content
// card; a click opens its url.
package com.appboy.models.cards;

public class Card {
    private final String url;

    public Card(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
