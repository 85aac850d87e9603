package com.evsanor.pressreader.android.reading.smartflow;

/** The article flow screens. */
public final class SmartFlow {
    private SmartFlow() {
    }

    /** Which flow a list of articles belongs to. */
    public enum Mode {
        Feed,
        Bookmarks
    }
}
