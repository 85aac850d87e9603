package com.evsanor.pressreader.android.publications.model;

/** The kind of a hub section. */
public enum Type {
    /**
     * Looked up by name from the hub JSON "type" field, so renaming a constant breaks parsing.
     */
    All,
    Favorites
}
