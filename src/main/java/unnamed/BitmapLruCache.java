package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * The Class BitmapLruCache. Add limit size to an memory cache. When max size
 * reached, data will be removed based of LRU methods.
 */
public class BitmapLruCache extends LimitedMemoryCache {

	/**
	 * Instantiates a new bitmap lru cache.
	 * 
	 * @param maxSize
	 *            the max size
	 */
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	/** The cached bitmaps, oldest first. */
	private final List<Bitmap> bitmaps = Collections
			.synchronizedList(new LinkedList<Bitmap>());

	/**
	 * The order list is cleared together with the parent cache so the two stay in step.
	 */
	@Override
	public void clear() {
		bitmaps.clear();
		super.clear();
	}

	@Override
	public Bitmap remove(String key) {
		// Looked up before super.remove, because after removal the key no longer finds the bitmap.
		Bitmap b = super.get(key);
		if (b != null) {
			bitmaps.remove(b);
		}
		return super.remove(key);
	}

	/**
	 * Gets the eldest bitmap.
	 * 
	 * @return the eldest bitmap
	 */
	@Override
	protected Bitmap removeNext() {
		// The head of the list is the bitmap tracked longest, since entries are appended only on a
		// successful put.
		return bitmaps.remove(0);
	}

	/**
	 * Measure bitmap.
	 * 
	 * @param value
	 *            the value
	 * @return the int
	 */
	@Override
	protected int getSize(Bitmap value) {
		// Size in bytes. A 100x100 ARGB_8888 bitmap has 400 row bytes, so 400 * 100 = 40000.
		return value.getRowBytes() * value.getHeight();
	}

	/**
	 * Creates the reference.
	 * 
	 * @param value
	 *            the value
	 * @return the reference
	 */
	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}

	/**
	 * Put.
	 * 
	 * @param key
	 *            the key
	 * @param bitmap
	 *            the bitmap
	 * @return true, if successful
	 */
	@Override
	public boolean put(String key, Bitmap bitmap) {
		boolean b = super.put(key, bitmap);
		// Only bitmaps the parent accepted are tracked, so eviction never returns one it rejected.
		if (b) {
			bitmaps.add(bitmap);
		}

		return b;
	}

}
