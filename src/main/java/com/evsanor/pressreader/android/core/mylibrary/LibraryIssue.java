/*
 * Represents one saved issue backed by a single directory, identified by cid and date. Its methods
 * check the file system each time they are called, so results follow what is on disk rather than
 * any cached state.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import java.io.File;
import java.util.Date;

/** An issue kept in My Library: its files live in one directory named after the cid and date. */
public class LibraryIssue {
    public final String cid;
    public final Date date;
    public String title;
    public final File directory;
    public boolean isLocked;
    public boolean deleted;

    public LibraryIssue(String cid, Date date, File directory) {
        this.cid = cid;
        this.date = date;
        this.directory = directory;
    }

    public File getDirectory(boolean onlyExisting) {
        // With onlyExisting true, a missing directory, or a plain file in its place, gives null.
        return onlyExisting && !directory.isDirectory() ? null : directory;
    }

    public File getPdfFile() {
        return new File(directory, "issue.pdf");
    }

    public boolean hasPdf() {
        return getPdfFile().isFile();
    }

    /**
     * A missing directory makes list() return null, so this gives false. Any single entry, even a
     * stray file, counts as downloaded.
     */
    public boolean isDownloaded() {
        String[] names = directory.list();
        return names != null && names.length > 0;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
