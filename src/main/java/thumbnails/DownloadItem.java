package thumbnails;

import io.reactivex.rxjava3.core.Observable;

/** The download of an issue or book: progress in percent, 100 when done. */
public class DownloadItem {
    public final String id;
    /**
     * Values are percent; 100 marks a finished download.
     */
    public final Observable<Integer> progress;

    public DownloadItem(String id, Observable<Integer> progress) {
        this.id = id;
        this.progress = progress;
    }
}
