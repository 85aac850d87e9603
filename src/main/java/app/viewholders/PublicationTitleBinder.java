/*
 * Sets a text view's text to a title name. When a logo URI is given, it loads the logo with Glide
 * and shows it as the view's left compound drawable.
 */
package app.viewholders;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** Shows a title's name in a text view, with its logo (loaded from logoUri) in front of it. */
public final class PublicationTitleBinder {
    private PublicationTitleBinder() {
    }

    public static void bind(String name, String logoUri, TextView view) {
        view.setText(name);
        // Clears the drawable first, so a reused view shows no logo from an earlier title while
        // the new one loads, or at all when logoUri is null.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (logoUri == null) {
            return;
        }
        // CustomViewTarget ties the load to this view. onLoadFailed and onResourceCleared both
        // remove the drawable, so a failed or cleared load leaves plain text.
        Glide.with(view.getContext()).load(logoUri).into(new CustomViewTarget<TextView, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
    }
}
