package com.evsanor.pressreader.android.core.catalog.books.model;

/** A category of the books catalog. */
public class BookCategory {
    /**
     * Both fields start null and are set without checks.
     */
    public String id;
    public String name;
}
