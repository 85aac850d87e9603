package publications;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** The issues selected in My Library, and deleting them from the device. */
public class LibraryActionsModel {
    public final Set<LibraryIssue> selected = new LinkedHashSet<>();

    /** Deletes the files of every unlocked selected issue and clears the selection. */
    public void deleteSelected() {
        for (LibraryIssue issue : selected) {
            if (!issue.isLocked) {
                delete(issue.getDirectory(false));
                issue.deleted = true;
            }
        }
        selected.clear();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
