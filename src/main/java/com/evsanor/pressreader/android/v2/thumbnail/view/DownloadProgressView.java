/*
 * A horizontal progress bar bound to one download item at a time. bind drops the previous item's
 * subscription and follows the new item's progress stream on the main thread. Clicks go to a
 * shared ViewClickListener, and a Listener subclass can be attached to receive them with the item.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import thumbnails.DownloadItem;

/** The download progress of a thumbnail's item, in percent. */
public class DownloadProgressView extends ProgressBar {
    public DownloadItem downloadItem;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract static class Listener {
        public final androidx.lifecycle.MutableLiveData<DownloadItem> item = new androidx.lifecycle.MutableLiveData<>();

        public abstract void onClick(android.app.Activity activity, android.view.View view, DownloadItem item);
    }

    public Listener listener;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 makes each progress value a percentage.
        setMax(100);
        setOnClickListener(new app.ui.ViewClickListener(this));
    }

    /**
     * Clearing first stops an old item's progress from overwriting the bar after it is rebound,
     * for example in a recycled list cell. A null item leaves the bar at 0.
     */
    public void bind(DownloadItem item) {
        disposables.clear();
        downloadItem = item;
        setProgress(0);
        if (item != null) {
            // A stream error resets the bar to 0 rather than leaving a stale value.
            disposables.add(item.progress.observeOn(AndroidSchedulers.mainThread()).subscribe(this::setProgress, error -> setProgress(0)));
        }
    }
}
