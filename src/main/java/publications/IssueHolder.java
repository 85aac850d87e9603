package publications;

import com.evsanor.pressreader.android.core.mylibrary.LibraryIssue;

/** The issue that a click on an issue screen opens. */
public class IssueHolder {
    /**
     * Set once in the constructor, so the holder always opens the same issue.
     */
    private final LibraryIssue issue;

    public IssueHolder(LibraryIssue issue) {
        this.issue = issue;
    }

    public LibraryIssue getIssue() {
        return issue;
    }
}
