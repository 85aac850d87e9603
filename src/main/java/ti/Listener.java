package ti;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;

/** Hears the download progress of library issues. */
public interface Listener {
    /**
     * Called for each progress report of one library issue's download.
     */
    void onDownloadProgress(LibraryIssue issue, int progress);
}
