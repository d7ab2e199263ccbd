/*
 * Wraps a memory cache so that put first removes the first stored key the comparator treats as
 * equal to the new key, then stores the new entry; every other call passes straight to the
 * delegate.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;
import java.util.Comparator;

public class KeyComparingCache implements MemoryCache {

	private final MemoryCache delegate;
	private final Comparator<String> keyComparator;

	public KeyComparingCache(MemoryCache delegate, Comparator<String> keyComparator) {
		this.delegate = delegate;
		this.keyComparator = keyComparator;
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	@Override
	public Bitmap get(String key) {
		return delegate.get(key);
	}

	@Override
	public Collection<String> keys() {
		return delegate.keys();
	}

	@Override
	public Bitmap remove(String key) {
		return delegate.remove(key);
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// The search and removal share a lock on the delegate, but the put below runs after that
		// lock is released.
		synchronized (delegate) {
			String keyToRemove = null;
			for (String cacheKey : delegate.keys()) {
				if (keyComparator.compare(key, cacheKey) == 0) {
					keyToRemove = cacheKey;
					break;
				}
			}
			if (keyToRemove != null) {
				delegate.remove(keyToRemove);
			}
		}
		return delegate.put(key, value);
	}

}
