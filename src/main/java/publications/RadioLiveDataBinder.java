package publications;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;

/** The issue an issue screen's radio (listen) button is for. */
public class RadioLiveDataBinder {
    private final LibraryIssue issue;

    public RadioLiveDataBinder(LibraryIssue issue) {
        this.issue = issue;
    }

    public LibraryIssue getIssue() {
        return issue;
    }
}
