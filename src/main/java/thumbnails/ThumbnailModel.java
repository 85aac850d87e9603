/*
 * Model behind a thumbnail view for an issue or a book. The size is fixed at construction, while
 * title, author, date, cover URL, ribbon and download are public fields that callers fill
 * afterwards. It formats the date, scales loaded bitmaps to the model width, and forwards clicks
 * to the listener when one is set.
 */
package thumbnails;

import android.graphics.Bitmap;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import book.Book;

/**
 * What a ThumbnailView shows for one item (an issue or a book): its cover URL at a size, title,
 * author, date, ribbon and download; clicks go to the listener.
 */
public class ThumbnailModel {
    public enum RibbonType {
        None,
        Free,
        SampleIssue,
        SampleBook,
        New
    }

    public final Object item;
    public final int width;
    public final int height;
    public String title;
    public String author;
    public Date date;
    public String thumbnailUrl;
    public RibbonType ribbonType = RibbonType.None;
    public DownloadItem downloadItem;
    public Listener listener;

    /**
     * Only a Book pre-fills title and author; for any other item they stay null until set.
     */
    public ThumbnailModel(Object item, int width, int height) {
        this.item = item;
        this.width = width;
        this.height = height;
        if (item instanceof Book) {
            title = ((Book) item).title;
            author = ((Book) item).author;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns an empty string when no date is set. monthYear gives the full month name and a
     * four-digit year; otherwise the default locale's medium date style is used. A new formatter
     * is built on each call.
     */
    public String getFormattedDate(boolean monthYear) {
        if (date == null) {
            return "";
        }
        java.text.DateFormat format = monthYear
                ? new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                : java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, Locale.getDefault());
        return format.format(date);
    }

    public String getThumbnail() {
        return thumbnailUrl;
    }

    public RibbonType getRibbonType() {
        return ribbonType;
    }

    public DownloadItem getDownloadItem() {
        return downloadItem;
    }

    /**
     * Keeps the aspect ratio and scales to the model width. A 400x600 bitmap with width 200 gives
     * factor 0.5 and height 300. The height never drops below 1. A width of zero or less, or a
     * bitmap already that wide, returns the input as is.
     */
    public Bitmap transformBitmap(Bitmap bitmap) {
        if (width <= 0 || bitmap.getWidth() == width) {
            return bitmap;
        }
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    public void onClick(View view) {
        if (listener != null) {
            listener.onThumbnailClick(this, view);
        }
    }

    public void onControlPanelClick(View view) {
        if (listener != null) {
            listener.onControlPanelClick(this, view);
        }
    }

    public interface Listener {
        void onThumbnailClick(ThumbnailModel model, View view);

        void onControlPanelClick(ThumbnailModel model, View view);
    }
}
