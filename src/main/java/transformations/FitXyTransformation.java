/*
 * A Glide bitmap transformation that stretches the image to the width and height given at
 * construction. Its cache key, equals and hashCode all use those two numbers, so transformations
 * of the same size are interchangeable.
 */
package transformations;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Scales a cover to exactly width x height, whatever its proportions. */
public class FitXyTransformation extends BitmapTransformation {
    private static final String ID = "FitXyTransformation";
    public final int width;
    public final int height;

    public FitXyTransformation(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The target comes from the fields, not from Glide's outWidth and outHeight. A
        // non-positive size, or a bitmap already exactly that size, returns the input as is.
        if (width <= 0 || height <= 0 || (toTransform.getWidth() == width && toTransform.getHeight() == height)) {
            return toTransform;
        }
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID bytes followed by 8 bytes holding width and height give each size its own disk
        // cache entry.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(8).putInt(width).putInt(height).array());
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with updateDiskCacheKey and hashCode: same width and height means equal.
        return o instanceof FitXyTransformation && ((FitXyTransformation) o).width == width && ((FitXyTransformation) o).height == height;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + width) * 31 + height;
    }
}
