/*
 * Implements the image loader interface with Picasso. The plain display calls hand off to a
 * cropped or fit-inside variant.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoImageLoader implements ImageLoader {

    public PicassoImageLoader() {
    }

    @Override
    public void displayImage(Context context, int filter, Drawable defaultPlaceHolder, ImageView targetImageView, Uri imageUrl) {
        this.displayCropped(context, filter, defaultPlaceHolder, targetImageView, imageUrl);
    }

    @Override
    public void displayCropped(Context context, int filter, Drawable defaultPlaceHolder, ImageView targetImageView, Uri imageUrl) {
        // The image is resized to a filter by filter square and center-cropped to fill it. The
        // placeholder shows while it loads.
        Picasso.with(context).load(imageUrl).placeholder(defaultPlaceHolder).resize(filter, filter).centerCrop().into(targetImageView);
    }

    @Override
    public void displayImageSized(Context context, int width, int height, ImageView targetImageView, Uri imageUrl) {
        this.displayInside(context, width, height, targetImageView, imageUrl);
    }

    @Override
    public void displayInside(Context context, int width, int height, ImageView targetImageView, Uri imageUrl) {
        // The image is scaled to fit inside width by height without cropping and requested at high
        // priority. No placeholder is set.
        Picasso.with(context).load(imageUrl).resize(width, height).priority(Picasso.Priority.HIGH).centerInside().into(targetImageView);
    }

    @Override
    public boolean isSupported() {
        // This always reports false.
        return false;
    }
}
