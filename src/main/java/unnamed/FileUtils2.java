/*
 * Manages cache files under the app's files directory in infoc_sdk. saveBytes writes bytes to a
 * new file named prdId_UUID_millis_0.ich inside a per-boxqq folder. isExpired reads the time and
 * trailing count back out of that name, and renameWithIncrement raises the count by one. Renaming,
 * parsing and saving failures are logged through Logger, not thrown; readHead alone throws
 * IOException.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileUtils2 {

    /**
     * 重命名文件; 将原来名字XXX_count.ich中的count的表示次数的+1
     */
    public static void renameWithIncrement(File file) {
        // Example: "p_x_123_0.ich" matches with count 0 and becomes "p_x_123_1.ich". A name
        // without the _N.ich ending is left unchanged, because the replace finds nothing.
        try {
            String name = file.getName();
            Pattern pattern = Pattern.compile(".*_(\\d+).ich");
            Matcher m = pattern.matcher(name);
            int count = 0;
            if (m.matches()) {
                count = Integer.parseInt(m.group(1));
            }
            // The greedy .* in the pattern makes group 1 the last number, and the replace only
            // touches the _N.ich tail, since earlier _digits are not followed by ".ich".
            String targetName = name.replaceAll("_(\\d+).ich", "_" + (++count) + ".ich");
            File target = new File(file.getParent() + File.separator + targetName );
            boolean result = file.renameTo(target);
            if (result) {
                Logger.info("重命名：" + name + "  --> " + targetName);
            }
        } catch (Exception error) {
            Logger.error(error);
        }
    }

    /**
     * 读取文件全部内容， 每次最多读取1K字节
     * @param file file
     * @return 文件内容， 文件为空时返回null
     */
    public static byte[] readHead(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        int length = in.available();
        // The buffer is capped at 1024 bytes, but the loop below keeps reading to end of file, so
        // the whole file is returned in 1K chunks. Returns null when available() reports nothing.
        if (length > 1*1024) {// 1K
            length = 1*1024;
        }
        if (length <= 0) {
            in.close();
            return null;
        }
        byte[] buffer = new byte[length];
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int len;
        while ((len = in.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        in.close();
        return os.toByteArray();
    }


    /**
     * @return true 如果文件已失效
     */
    public static boolean isExpired(File file, int fileActiveDays, int retryCount) {
        // Defaults of zero mean a name that does not match, or fails to parse, counts as expired.
        // Elapsed days use long division before the 0.5 is added, so 2.9 days counts as 2.
        long timeMills = 0;
        int count = 0;
        try {
            String name = file.getName();
            Pattern pattern = Pattern.compile(".*_(\\d+)_(\\d+).ich");
            Matcher m = pattern.matcher(name);
            if (m.matches()) {
                timeMills =  Long.parseLong(m.group(1));
                count = Integer.parseInt(m.group(2));
                m.reset(String.valueOf(count + 1));
            }
        } catch (Exception error) {
            Logger.error(error);
        }
        // 文件时间超过有效天数，或重试次数已达上限，则视为失效
        if ( (timeMills <= 0) || ((long)((System.currentTimeMillis() - timeMills)/86400000L + 0.5) >= fileActiveDays)
                || (count >= retryCount) ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 写入bytes至文件
     */
    public static boolean saveBytes(Context context, final String boxqq, final String prdId, byte[] bytes) {
        // Returns false for a null context or bytes, or when the lock cannot be taken.
        boolean result = false;
        if (context == null || bytes == null) {
            return result;
        }
        String rootDirName = "infoc_sdk";
        File rootFile = new File(context.getFilesDir(), rootDirName);
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        String dirName = boxqq;
        File sdkDir = new File(rootFile, dirName);
        if (!sdkDir.exists()) {
            sdkDir.mkdir();
        }
        // The name ends in _millis_0.ich so that isExpired can read the time and count, and
        // renameWithIncrement can raise the 0.
        String fileName = prdId + "_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + "_0.ich";
        File file = null;
        try {
            file = new File(sdkDir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            FileChannel channel = out.getChannel();
            // tryLock gives null when another holder has the lock. Nothing is then written, though
            // opening the stream has already created an empty file.
            FileLock lock = channel.tryLock();
            if (lock != null) {
                out.write(bytes);
                lock.release();
                result = true;
            }
            out.close();
        } catch (IOException error) {
            Logger.error(error);
        }
        return result;
    }

    public static File getCacheFile(Context context, String fileName) {
        // Uses the same infoc_sdk root as saveBytes, so fileName may include the boxqq folder.
        return new File(context.getFilesDir() + File.separator + "infoc_sdk" + File.separator + fileName);
    }
}
