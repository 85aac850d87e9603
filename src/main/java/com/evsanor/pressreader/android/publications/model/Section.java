/*
 * Pairs a hub section's kind with the filter that picks which titles it includes; both are fixed
 * at construction.
 */
package com.evsanor.pressreader.android.publications.model;

/** One section of a publications hub configuration. */
public class Section {
    private final Type type;
    private final CidFilter cidFilter;

    public Section(Type type, CidFilter cidFilter) {
        this.type = type;
        this.cidFilter = cidFilter;
    }

    public Type getType() {
        return type;
    }

    public CidFilter getCidFilter() {
        return cidFilter;
    }
}
