/*
 * Releases Glide image loads in a whole view tree. clear walks ViewGroups depth-first, clears each
 * ImageView it reaches and skips every other kind of view.
 */
package app.images;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads and releases the images of views with Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void clear(Context context, View view) {
        if (view instanceof ImageView) {
            Glide.with(context).clear(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clear(context, group.getChildAt(i));
            }
        }
    }
}
