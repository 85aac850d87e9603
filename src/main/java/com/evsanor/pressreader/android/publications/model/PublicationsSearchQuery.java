package com.evsanor.pressreader.android.publications.model;

import dd.PublicationsSorting;

/** What the user searches for and in which order the results come. */
public class PublicationsSearchQuery {
    private final String text;
    private final PublicationsSorting.Mode sorting;

    /**
     * Both values are fixed, so a changed search needs a new query.
     */
    public PublicationsSearchQuery(String text, PublicationsSorting.Mode sorting) {
        this.text = text;
        this.sorting = sorting;
    }

    public String getText() {
        return text;
    }

    public PublicationsSorting.Mode getSorting() {
        return sorting;
    }
}
