/*
 * Runs a timed slideshow on the main looper. show loads the image at position modulo the list size
 * with Glide, and checkReadyRunnable keeps exactly one advance posted while not paused and a view
 * exists. Each advance bumps the position, shows the image and reschedules itself. Destroying the
 * view drops all posted callbacks and the view reference, which stops the cycle.
 */
package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.analytics.AnalyticsTracker;

/**
 * An article's images as a slideshow: the images of the "images" argument (URLs) follow each
 * other every few seconds until the user pauses; a click pauses or restarts.
 */
public class ImageGalleryController extends app.payment.BaseController {
    /**
     * Delay between slides, in milliseconds: 5000, so five seconds.
     */
    public static final long SLIDE_MS = 5000;

    public final AnalyticsTracker tracker = app.core.AppServices.get().analytics;
    public String eventCategory = "gallery";
    public String eventLabel;
    public long eventValue;
    public boolean paused;
    public int position;
    public ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * position only grows; show wraps it with modulo, so it never has to be reset.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            position++;
            show();
            checkReadyRunnable.run();
        }
    };

    /**
     * Removing before posting keeps at most one advance queued, even when this runs several times
     * in a row.
     */
    public final Runnable checkReadyRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(advance);
            if (!paused && imageView != null) {
                handler.postDelayed(advance, SLIDE_MS);
            }
        }
    };

    public ImageGalleryController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        imageView = new ImageView(container.getContext());
        imageView.setOnClickListener(new app.click.ClickHandler(this, imageView));
        show();
        checkReadyRunnable.run();
        return imageView;
    }

    /**
     * Only flips the flag. An advance already posted still fires once, and resuming needs
     * checkReadyRunnable to run again.
     */
    public void pauseRestart() {
        paused = !paused;
    }

    void show() {
        ArrayList<String> images = getArgs().getStringArrayList("images");
        if (images == null || images.isEmpty() || imageView == null) {
            return;
        }
        // With 3 images, position 4 shows index 1, and eventValue becomes 1.
        eventLabel = images.get(position % images.size());
        eventValue = position % images.size();
        Glide.with(imageView).load(eventLabel).into(imageView);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // Dropping all callbacks and nulling imageView stop any pending advance; with a null view,
        // checkReadyRunnable no longer reposts.
        handler.removeCallbacksAndMessages(null);
        imageView = null;
        super.onDestroyView(view);
    }
}
