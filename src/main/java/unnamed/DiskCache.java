/*
 * Extends BaseDiskCache without overriding anything. Each constructor only forwards the cache
 * directory, optional reserve directory and StringTransformer to the matching superclass
 * constructor.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;

import java.io.File;

/**
 * 缓存文件
 *
 */

public class DiskCache extends BaseDiskCache {

    public DiskCache(File dir) {
        super(dir);
    }

    public DiskCache(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public DiskCache(File cacheDir, File reserveCacheDir, StringTransformer transformer) {
        super(cacheDir, reserveCacheDir, transformer);
    }

}
