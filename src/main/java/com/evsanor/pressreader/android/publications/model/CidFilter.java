package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** Which titles a hub section shows: all of them, or only the listed cids. */
public abstract class CidFilter {
    /**
     * Carries no list: every title passes.
     */
    public static final class All extends CidFilter {
    }

    public static final class Cids extends CidFilter {
        public final List<String> cids;

        /**
         * Keeps the given list itself, not a copy.
         */
        public Cids(List<String> cids) {
            this.cids = cids;
        }
    }
}
