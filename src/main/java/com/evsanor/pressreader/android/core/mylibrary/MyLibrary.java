/*
 * Maps issues to directories under the app's files dir. findIssue builds a directory name from cid
 * and date and checks that it exists. getIssues goes the other way, splitting each directory name
 * back into a cid and a date.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import android.content.Context;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The issues on this device: each one is a directory "cid_yyyyMMdd" under files/mylibrary. */
public class MyLibrary {
    public final File root;

    public MyLibrary(Context context) {
        this.root = new File(context.getFilesDir(), "mylibrary");
    }

    public LibraryIssue findIssue(String cid, Date date) {
        if (cid == null || date == null) {
            return null;
        }
        // A new formatter per call and Locale.US keep the name stable across threads and device
        // locales.
        File directory = new File(root, cid + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(date));
        // Returns an issue only if its directory already exists; it never creates one.
        return directory.isDirectory() ? new LibraryIssue(cid, date, directory) : null;
    }

    public List<LibraryIssue> getIssues() {
        List<LibraryIssue> issues = new ArrayList<>();
        String[] names = root.list();
        if (names != null) {
            // Sorting by name groups issues by cid, and yyyyMMdd makes each cid's issues run from
            // oldest to newest.
            Arrays.sort(names);
            for (String name : names) {
                // Splits at the last underscore, so a cid may itself contain underscores: "a_b_"
                // followed by a date gives cid "a_b".
                int split = name.lastIndexOf('_');
                // Parsing with a ParsePosition returns null instead of throwing when the text
                // after the underscore is not a date.
                issues.add(new LibraryIssue(name.substring(0, split), new SimpleDateFormat("yyyyMMdd", Locale.US).parse(name, new ParsePosition(split + 1)), new File(root, name)));
            }
        }
        return issues;
    }
}
