/*
 * Implements ImageLoader with Glide; each method loads a Uri into an ImageView and differs only in
 * decode type, target size and scaling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

public class GlideImageLoader implements ImageLoader {


    @Override
    public void loadBitmap(Context context, int width, Drawable errorDrawable, ImageView imageView, Uri uri) {
        // Decodes a static bitmap at a square width-by-width size and center-crops it;
        // errorDrawable is used only as the placeholder while loading.
        Glide.with(context).load(uri)
                .asBitmap()
                .placeholder(errorDrawable)
                .override(width, width)// 加载图片的最大尺寸,参数：加载图片的宽高
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadCroppedBitmap(Context context, int width, Drawable errorDrawable, ImageView imageView, Uri uri) {
        // Identical to loadBitmap, so both give the same square center-cropped result.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(errorDrawable)
                .override(width, width)// 加载图片的最大尺寸,参数：加载图片的宽高
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, int width, int height, ImageView into, Uri uri) {
        // Decodes an animated GIF at width by height with high priority and no placeholder.
        Glide.with(context)
                .load(uri)
                .asGif()
                .override(width, height)// 加载图片的最大尺寸,参数：加载图片的宽高
                .priority(Priority.HIGH)
                .into(into);
    }

    @Override
    public void loadImage(Context context, int width, int height, ImageView into, Uri uri) {
        // Lets Glide pick the decode type and fits the whole image inside width by height instead
        // of cropping.
        Glide.with(context)
                .load(uri)
                .override(width, height)// 加载图片的最大尺寸,参数：加载图片的宽高
                .priority(Priority.HIGH)
                .fitCenter()
                .into(into);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
