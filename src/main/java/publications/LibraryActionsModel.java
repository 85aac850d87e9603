/*
 * Holds the issues picked in My Library and publishes the selection through a BehaviorSubject.
 * Every change to the set is followed by onNext, so a new subscriber gets the current selection at
 * once. Changing the filter or deleting the selection clears it.
 */
package publications;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import mylibrary.DownloadedFilter;

/** My Library's filter and selected issues, and deleting them from the device. */
public class LibraryActionsModel {
    public final Set<LibraryIssue> selected = new LinkedHashSet<>();
    /**
     * The subject emits the same set object each time, so subscribers receive the live set rather
     * than a snapshot.
     */
    public final BehaviorSubject<Set<LibraryIssue>> selection = BehaviorSubject.createDefault(selected);
    public String filter;

    public void setFilter(DownloadedFilter filter) {
        this.filter = filter.id;
        clear();
    }

    public void clear() {
        selected.clear();
        selection.onNext(selected);
    }

    /**
     * remove returns false when the issue was not selected, so one call adds it and the next
     * removes it.
     */
    public void toggle(LibraryIssue issue) {
        if (!selected.remove(issue)) {
            selected.add(issue);
        }
        selection.onNext(selected);
    }

    public void deleteSelected() {
        for (LibraryIssue issue : selected) {
            // Locked issues keep their files and deleted flag, but clear still drops them from the
            // selection.
            if (!issue.isLocked) {
                delete(issue.getDirectory(false));
                issue.deleted = true;
            }
        }
        clear();
    }

    /**
     * Children are deleted before their directory, because File.delete does not remove a non-empty
     * directory. listFiles returns null for a plain file, which ends the recursion. Failed deletes
     * are ignored.
     */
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
