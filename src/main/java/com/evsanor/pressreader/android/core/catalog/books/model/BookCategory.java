package com.evsanor.pressreader.android.core.catalog.books.model;

/** A category of the books catalog. */
public class BookCategory {
    public final String id;
    public final String name;

    public BookCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
