package com.evsanor.pressreader.android.core.catalog;

/**
 * An item of the catalog; its type tells newspapers, magazines and books apart.
 */
public class CatalogItem {
    public enum Type {
        Newspaper,
        Magazine,
        Book
    }

    public String id;
    /**
     * No default; stays null until assigned.
     */
    public Type type;
}
