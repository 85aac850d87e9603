/*
 * Holds an image row: bind loads the image's url into imageView with Glide, using the view's
 * context, and gives imageView a DispatchClickListener built with the image and this holder.
 */
package app.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A row showing an article image. */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View itemView, ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }

    public void bind(app.articles.ArticleImage image) {
        com.bumptech.glide.Glide.with(imageView.getContext()).load(image.url).into(imageView);
        imageView.setOnClickListener(new app.publications.ui.DispatchClickListener(image, this));
    }
}
