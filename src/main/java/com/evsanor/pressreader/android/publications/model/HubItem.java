/*
 * Models the two kinds of entries a publications hub lists, so views can branch on the subclass: a
 * newspaper with its display flags, or a category.
 */
package com.evsanor.pressreader.android.publications.model;

/** An entry of a publications hub: a title's issue or a category. */
public abstract class HubItem {

    public static class Newspaper extends HubItem {
        /**
         * Fully qualified because this nested class shares the simple name Newspaper with the
         * catalog type it wraps.
         */
        private final com.evsanor.pressreader.android.core.catalog.Newspaper newspaper;
        /**
         * showTitle, selected, favorite and locked are final, so a change in any of them needs a
         * new item.
         */
        public final boolean showTitle;
        public final boolean selected;
        public final boolean favorite;
        public final boolean locked;

        public Newspaper(com.evsanor.pressreader.android.core.catalog.Newspaper newspaper, boolean showTitle,
                boolean selected, boolean favorite, boolean locked) {
            this.newspaper = newspaper;
            this.showTitle = showTitle;
            this.selected = selected;
            this.favorite = favorite;
            this.locked = locked;
        }

        public com.evsanor.pressreader.android.core.catalog.Newspaper getNewspaper() {
            return newspaper;
        }
    }

    public static class Category extends HubItem {
        /**
         * Fully qualified to the filters package's Category because the nested class has the same
         * simple name.
         */
        private final app.filters.Category category;

        public Category(app.filters.Category category) {
            this.category = category;
        }

        public app.filters.Category getCategory() {
            return category;
        }
    }
}
