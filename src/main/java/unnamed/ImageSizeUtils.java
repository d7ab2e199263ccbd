/*
 * Picks a target size from the view, computes an integer sample divisor for a source and target
 * pair, and computes a display scale factor. Each sample size is then pushed up until the decoded
 * size fits maxBitmapSize, which the static block sets once from the GL maximum texture size.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSizeUtils {

	private static final int DEFAULT_MAX_SIZE = 2048;

	private static ImageSize maxBitmapSize;

	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxWidth = DEFAULT_MAX_SIZE;
		int maxHeight = DEFAULT_MAX_SIZE;
		// A reported size not above 2048, including 0, keeps the 2048 default; a larger size is
		// used for both sides.
		if (maxTextureSize[0] > DEFAULT_MAX_SIZE) {
			maxWidth = maxHeight = maxTextureSize[0];
		}
		maxBitmapSize = new ImageSize(maxWidth, maxHeight);
	}

	private ImageSizeUtils() {
	}

	public static ImageSize defineTargetSize(ImageAware imageAware, ImageSize maxImageSize) {
		int width = imageAware.getWidth();
		int height = imageAware.getHeight();
		// A non-positive view dimension falls back to the one from maxImageSize.
		if (width <= 0) width = maxImageSize.getWidth();
		if (height <= 0) height = maxImageSize.getHeight();

		return new ImageSize(width, height);
	}

	public static int computeSampleSize(ImageSize srcSize,
			ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		int scale = 1;
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// Doubles until both halves fit. For 4000x3000 into 500x500 the halves are
					// 2000x1500; scale 2 gives 1000, and 4 gives 500x375, so the result is 4. The
					// other branch gives max(8, 6) = 8.
					while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) {
						scale *= 2;
					}
				} else {
					scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					// CROP stops as soon as either side fits. In the same example the other branch
					// takes min(8, 6) = 6.
					while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) {
						scale *= 2;
					}
				} else {
					scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
				}
				break;
		}

		// A source smaller than the target divides to 0, which is clamped to 1.
		if (scale < 1) {
			scale = 1;
		}
		scale = adjustSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);

		return scale;
	}

	private static int adjustSampleSize(int srcWidth, int srcHeight, int sampleSize, boolean powerOf2Scale) {
		final int maxWidth = maxBitmapSize.getWidth();
		final int maxHeight = maxBitmapSize.getHeight();

		int newSampleSize = sampleSize;
		// Grows the sample until the decoded size fits maxBitmapSize, doubling it in power-of-2
		// mode and adding one otherwise.
		while ((srcWidth / newSampleSize) > maxWidth || (srcHeight / newSampleSize) > maxHeight) {
			if (powerOf2Scale) {
				newSampleSize *= 2;
			} else {
				newSampleSize++;
			}
		}
		return newSampleSize;
	}

	public static int computeMaxSampleSize(ImageSize imageSize) {
		int width = imageSize.getWidth();
		int height = imageSize.getHeight();

		final int maxWidth = maxBitmapSize.getWidth();
		final int maxHeight = maxBitmapSize.getHeight();

		// Smallest divisor that fits each side; for example, 5000 wide against 2048 gives
		// ceil(2.44) = 3.
		return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
	}

	public static float computeImageScale(ImageSize srcSize,
			ImageSize targetSize, ViewScaleType viewScaleType, boolean stretch) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		final int destWidth;
		final int destHeight;
		// Fits the side that makes the whole image fit (FIT_INSIDE) or fill (CROP). For 1000x500
		// into 200x200 with FIT_INSIDE, the scales are 5 and 2.5, so dest is 200x100 and the scale
		// is 0.2.
		if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale) || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// Without stretch the scale only ever shrinks the image; with stretch, any change in both
		// sides is applied.
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight)
				|| (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}

		return scale;
	}
}
