/*
 * Adapts the ImageLoader interface to Glide. Each call builds RequestOptions with centre-crop and
 * an explicit target size, then loads the Uri into the ImageView. The GIF and bitmap variants fix
 * the decoded type with asGif or asBitmap. displayImage leaves the type to Glide's default and
 * asks for high priority. Only the maxSize variants set a placeholder.
 */
package com.tools.base.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import unnamed.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayGif(Context context, int maxSize, Drawable placeholderDrawable, ImageView imageView, Uri imageURI) {
        // override(maxSize, maxSize) decodes to a square bound, and the placeholder shows until
        // loading finishes.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeholderDrawable).override(maxSize, maxSize);
        Glide.with(context).asGif().load(imageURI).apply(options).into(imageView);
    }

    @Override
    public void displayBitmap(Context context, int maxSize, Drawable placeholderDrawable, ImageView imageView, Uri imageURI) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(placeholderDrawable).override(maxSize, maxSize);
        Glide.with(context).asBitmap().load(imageURI).apply(options).into(imageView);
    }

    @Override
    public void displayGifResized(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri imageURI) {
        // Unlike displayGif, no placeholder is set, and width and height are bounded separately.
        RequestOptions options = new RequestOptions().centerCrop().override(maxWidth, maxHeight);
        Glide.with(context).asGif().load(imageURI).apply(options).into(imageView);
    }

    @Override
    public void displayImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri imageURI) {
        // No as* call, so Glide loads a Drawable, which covers both static images and GIFs; HIGH
        // priority moves this request ahead of default ones.
        RequestOptions options = new RequestOptions().centerCrop().override(maxWidth, maxHeight).priority(Priority.HIGH);
        Glide.with(context).load(imageURI).apply(options).into(imageView);
    }

    @Override
    public boolean isAvailable() {
        // Always reports true, so callers never fall back from this loader.
        return true;
    }
}
