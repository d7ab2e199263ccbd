package unnamed;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.File;

public final class FileUtils {

    private FileUtils() {}

    /**
     * 删除指定 key 的缓存文件
     * @param s 对应 key
     * @param diskCache 缓存管理器
     * @return 是否成功
     */
    public static boolean deleteFile(String s, DiskCache diskCache) {
        File file = diskCache.get(s);
        return file != null && file.exists() && file.delete();
    }

    /**
     * 对应 key 的文件
     * @param s 对应 key
     * @param diskCache 缓存管理器
     * @return 文件存在时返回该文件，否则返回 null
     */
    public static File getExistingFile(String s, DiskCache diskCache) {
        File file = diskCache.get(s);
        return file != null && file.exists() ? file : null;
    }
}
