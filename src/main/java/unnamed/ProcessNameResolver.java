/*
 * Reads the current process name from /proc/self/cmdline and caches it in a static field. After
 * the first result, later calls return it without reading the file again.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessNameResolver {

    public static final String INTERNAL_TAG = "sync.utils."+"internal";

    public static String cachedProcessName;

    @NonNull
    public static String getProcessName() {
        if (cachedProcessName != null) {
            return cachedProcessName;
        }
        FileInputStream stream = null;

        try {
            /*
             * Reads /proc/self/cmdline byte by byte, at most 256 bytes.
             */
            stream = new FileInputStream("/proc/self/cmdline");
            byte[] buf = new byte[256];
            int len = 0, b;
            // The loop stops at the first zero byte, at end of file (read returns -1), or after
            // 256 bytes.
            while ((b = stream.read()) > 0 && len < 256) { // 0 is the ending
                buf[len++] = (byte) b;
            }
            if (len > 0) {
                cachedProcessName = new String(buf, 0, len, "UTF-8");
                return cachedProcessName;
            }
        } catch (Throwable e) {
            // Any failure caches an empty string, so the file is not read again.
            cachedProcessName = "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedProcessName;
    }

}
