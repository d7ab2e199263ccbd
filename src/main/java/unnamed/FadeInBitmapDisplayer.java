/*
 * Sets a loaded bitmap on its target and then, if fading is enabled for where the bitmap came from
 * (network, disc cache or memory cache), runs a decelerating alpha fade from 0 to 1 on the wrapped
 * view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInBitmapDisplayer implements BitmapDisplayer {

	private final int duration;
	private final boolean fadeFromNetwork;
	private final boolean fadeFromDisc;
	private final boolean fadeFromMemory;

	public FadeInBitmapDisplayer(int durationMillis) {
		// Fades for all three sources.
		this(durationMillis, true, true, true);
	}

	public FadeInBitmapDisplayer(int durationMillis, boolean fadeFromNetwork, boolean fadeFromDisc,
								 boolean fadeFromMemory) {
		this.duration = durationMillis;
		this.fadeFromNetwork = fadeFromNetwork;
		this.fadeFromDisc = fadeFromDisc;
		this.fadeFromMemory = fadeFromMemory;
	}

	/**
	 * @param imageView Imageview which should display image
	 * @param duration  Animation duration in milliseconds
	 */
	public static void fadeIn(View imageView, int duration) {
		// A null view skips only the animation; display has already set the bitmap.
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(duration);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
							  LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
		// The bitmap is always set first, and the fade runs only when the flag for its source is
		// on. For example, a memory-cache hit with fadeFromMemory false shows at once.
		if (fadeFromNetwork && loadedFrom == LoadedFrom.NETWORK
				|| fadeFromDisc && loadedFrom == LoadedFrom.DISC_CACHE
				|| fadeFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE) {
			fadeIn(imageAware.getWrappedView(), duration);
		}
	}
}
