/*
 * Resolves a channel name and a stored id for the app. Each method first tries a value cached in a
 * static field, then ChannelStore, then the name of an entry inside the app's own APK file. That
 * entry name is split once at a decoded separator, and the text after the first separator becomes
 * the value. The entry names are scanned lazily, at most once per field. The user id read when the
 * class loads is the last fallback for the channel.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.router.RouterManager;
import com.obraren.tool.utils.ConfigUtils;
import com.obraren.tool.utils.ProcessUtils2;
import com.obraren.zoom.SecureStrings;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道名称
 */
public class ChannelResolver {

    private static final String ENTRY_PREFIX = SecureStrings.decrypt("");
    private static final String ENTRY_SEPARATOR = SecureStrings.decrypt("");

    private static String routerId;
    private static String channel;
    private static String storedId;

    static{
        // This runs once, when the class is loaded, so later changes to the user id are not picked
        // up.
        routerId = RouterManager.getInstance().getUserService().getUserId();
    }

    private static int cacheIndex = -1;
    private static String zipEntryName;
    private static String zipEntryNameSync;

    /**
     * The method opens the APK at sourceDir and scans every entry. When several names start with
     * the prefix, the last one scanned wins. Errors are printed and not rethrown. The finally
     * block turns a null result into an empty string, so the field is never null after a call and
     * later null checks skip the rescan.
     */
    public static String getZipEntryName(Context context) {
        String zipFilePath = context.getApplicationInfo().sourceDir;
        String entryPrefix = SecureStrings.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(entryPrefix)) {
                    zipEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipEntryName == null) {
                zipEntryName = "";
            }
        }
        return zipEntryName;
    }

    /**
     * This does the same scan as getZipEntryName but writes its own field. Because it is
     * synchronized, only one thread runs it at a time.
     */
    private static synchronized void loadZipEntryNameSync(Context context) {
        String zipFilePath = context.getApplicationInfo().sourceDir;
        String entryPrefix = SecureStrings.decrypt("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(entryPrefix)) {
                    zipEntryNameSync = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipEntryNameSync == null) {
                zipEntryNameSync = "";
            }
        }
    }


    /**
     * A non-empty cached id is returned at once. Otherwise ChannelStore is asked, and only if that
     * is empty too is the APK entry name used.
     */
    public static String getStoredId(Context context) {
        if(!TextUtils.isEmpty(storedId)){
            return storedId;
        }
        storedId = ChannelStore.getValue(context,SecureStrings.decrypt(""));
        if (TextUtils.isEmpty(storedId)) {
            if (zipEntryName == null) {
                getZipEntryName(context);
            }
            try {
                // A limit of 2 keeps later separators inside the second part. With "-" as
                // separator, "pfx-ab-cd" gives "ab-cd". A name with no separator leaves the id as
                // it was.
                String[] entryNameSplit = zipEntryName.split(SecureStrings.decrypt(""), 2);
                if (entryNameSplit.length >= 2) {
                    storedId = entryNameSplit[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the split replaces the id with a decoded fallback value.
                storedId = SecureStrings.decrypt("");
            }
        }
        return storedId;
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if ( ConfigUtils.isEnabled() ) {
            // A non-empty value from here is returned but not stored in channel, so each call
            // checks it again while the config is enabled.
            String appStoreChannel = AppCacheStore.getFirstValue();

            if (!TextUtils.isEmpty(appStoreChannel)) {
                ProcessUtils2.log(SecureStrings.decrypt(""), SecureStrings.decrypt("") + appStoreChannel);
                return appStoreChannel;
            }
        }

        channel = ChannelStore.getChannel(context);

        ProcessUtils2.log(SecureStrings.decrypt(""), SecureStrings.decrypt("") + channel);

        if (TextUtils.isEmpty(channel)) {
            // The APK is scanned only when both the cache and ChannelStore give nothing.
            if (zipEntryNameSync == null) {
                loadZipEntryNameSync(context);
            }
            String[] entryNameSplit = zipEntryNameSync.split(SecureStrings.decrypt(""), 2);

            if (entryNameSplit.length >= 2) {
                channel = entryNameSplit[1];
            }
            // When the entry name has no usable part, the channel falls back to the user id read
            // at class load.
            if (TextUtils.isEmpty(channel)) {
                channel = routerId;
            }

            ProcessUtils2.log(SecureStrings.decrypt(""), SecureStrings.decrypt("") + channel);
        }

        return channel;
    }
}
