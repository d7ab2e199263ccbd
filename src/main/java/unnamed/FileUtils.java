package unnamed;

import java.io.File;

public final class FileUtils {

    private FileUtils() {}

    /**
     * 删除指定 key 的缓存文件
     * @param s 对应 key
     * @param diskCache2 缓存管理器
     * @return 是否成功
     */
    public static boolean deleteFile(String s, DiskCache2 diskCache2) {
        File file = diskCache2.get(s);
        return file != null && file.exists() && file.delete();
    }

    /**
     * 对应 key 的文件
     * @param s 对应 key
     * @param diskCache2 缓存管理器
     * @return 文件存在时返回该文件，否则返回 null
     */
    public static File getExistingFile(String s, DiskCache2 diskCache2) {
        File file = diskCache2.get(s);
        return file != null && file.exists() ? file : null;
    }
}
