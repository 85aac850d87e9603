package com.evsanor.pressreader.android.core.catalog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The titles of the catalog known so far, by id; titles fetched from the web API are added. */
public class Catalog {
    /**
     * Concurrent map, so lookups and adds may run on different threads.
     */
    private final Map<String, Publication> publications = new ConcurrentHashMap<>();

    public Publication findPublication(String id) {
        return id == null ? null : publications.get(id);
    }

    public void add(Publication publication) {
        // ConcurrentHashMap rejects null keys, so a title without an id is not added.
        if (publication.id != null) {
            publications.put(publication.id, publication);
        }
    }
}
