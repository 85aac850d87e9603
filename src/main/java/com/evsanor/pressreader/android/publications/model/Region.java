package com.evsanor.pressreader.android.publications.model;

/** A region of the catalog (a group of countries). */
public class Region {
    /**
     * Both values are fixed at construction and stored as given.
     */
    public final String id;
    public final String name;

    public Region(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
