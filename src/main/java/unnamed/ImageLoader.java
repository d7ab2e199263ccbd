/*
 * Engine interface the picker calls to draw images. The Gif and Bitmap methods take one maximum
 * size and a placeholder; the Resized and Image methods take separate width and height limits.
 * isAvailable tells callers whether the engine can be used.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图片加载引擎（相册选择器用它显示缩略图和大图）
 */
public interface ImageLoader {
    void displayGif(Context context, int maxSize, Drawable placeholder, ImageView imageView, Uri uri);

    void displayBitmap(Context context, int maxSize, Drawable placeholder, ImageView imageView, Uri uri);

    void displayGifResized(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri uri);

    void displayImage(Context context, int maxWidth, int maxHeight, ImageView imageView, Uri uri);

    boolean isAvailable();
}
