/*
 * Groups event classes as nested types in a holder class that cannot be instantiated. Each event
 * is an immutable carrier of the data listeners need.
 */
package com.evsanor.pressreader.android.core.mylibrary;

/** Events My Library posts on the event bus. */
public final class MyLibraryEvents {
    private MyLibraryEvents() {
    }

    public static class DownloadChanged {
        public final LibraryIssue issue;
        /**
         * Passed through as given; the class sets no range on it.
         */
        public final int progress;

        public DownloadChanged(LibraryIssue issue, int progress) {
            this.issue = issue;
            this.progress = progress;
        }
    }

    public static class BookChanged {
        public final String bookId;

        public BookChanged(String bookId) {
            this.bookId = bookId;
        }
    }
}
