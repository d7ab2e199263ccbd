/*
 * Keeps plugin files on device storage, either by downloading one plugin described by a
 * PluginListBean or by copying every file bundled under an assets folder into a plugin directory.
 * downloadPlugin picks a file name from the URL and reuses an existing file whose digest matches
 * the expected one. Otherwise it hands a temporary path to a download task whose listener renames
 * the result and reports through DownloadCallback. copyAssetsAsync runs on a worker thread in the
 * main process only, first removing plugin-directory files no longer in assets, then copying
 * missing ones. Both directory getters prefer app-specific external storage and fall back to
 * internal files storage.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.zoom.SecureStrings;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 插件资源文件管理类
 *
 */
public class PluginResourceManager {


    /**
     * Decrypted folder name, used as the assets folder that copyAssetsAsync lists and as the
     * subfolder that getDownloadDir creates.
     */
    private static final String ASSET_DIR = SecureStrings.decrypt("");
    private static final String PLUGIN_DIR = SecureStrings.decrypt("");
    /**
     * Appended to the download target while the task writes; stripTempSuffix removes it again.
     */
    private static final String TEMP_SUFFIX = SecureStrings.decrypt("");
    public static final String FILE_EXTENSION = SecureStrings.decrypt("");

    private PluginResourceManager() {
    }

    /**
     * True when the current process name equals the package name, the app's default process.
     */
    static boolean isMainProcess(Context context) {
        return TextUtils.equals(AppUtils.getCurProcessName(context), context.getPackageName());
    }

    /**
     * Results of downloadPlugin; newFile is false when an existing file with a matching digest is
     * reused and true after a fresh download.
     */
    public interface DownloadCallback {
        /**
         * 下载成功回调
         *
         * @param newFile  是否是新文件下载
         */
        void onDownloaded(String id, String filePath, boolean newFile);

        /**
         * 下载失败回调
         */
        void onFailed(String desc);
    }

    /**
     * 下载插件
     *
     * @param context   上下文
     * @param pluginBean  插件信息
     * @param callback  下载回调
     */
    public static void downloadPlugin(Context context, final PluginListBean pluginBean, final DownloadCallback callback) {
        String url = pluginBean.getUrl();
        final String targetMD5 = pluginBean.getMd5();
        String id = pluginBean.getId();

        // The name is the text after the last '/', so a URL ending in '/' gives an empty name and
        // fails before any file work.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onFailed(SecureStrings.decrypt(""));
            }
            return;
        }
        // A name lacking a decrypted marker gets FILE_EXTENSION appended, and a name ending in a
        // second decrypted ending has that text replaced by FILE_EXTENSION; other names are kept
        // as they are.
        if (name.indexOf(SecureStrings.decrypt("")) == -1) {
            name = name + FILE_EXTENSION;
        } else if(name.endsWith(SecureStrings.decrypt(""))){
            name = name.replace(SecureStrings.decrypt(""),FILE_EXTENSION);
        }
        final String downloadDir = getDownloadDir(context);
        final String pluginFile = downloadDir + File.separator + name;
        final File file = new File(pluginFile);
        // Rejects a name whose canonical path does not lie inside the download directory, before
        // anything is deleted or written.
        if (!isInsideDir(downloadDir, file)) {
            if (callback != null) {
                callback.onFailed(SecureStrings.decrypt(""));
            }
            return;
        }
        if (file.exists()) {
            LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName());
            //本地文件存 且 md5一致
            String md5 = computeMd5(file);
            // The comparison ignores case, so an upper-case expected digest still matches the
            // lower-case hex from computeMd5.
            if (targetMD5.toLowerCase().equals(md5.toLowerCase())) {
                //本地文件可用,不需要下载插件
                if (callback != null) {
                    LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName());
                    callback.onDownloaded(id, pluginFile, false);
                }
                return;
            } else {
                //md5不一致,删除文件
                LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt("") + file.getName());
                // A mismatching file is removed so the download below writes a fresh copy.
                file.delete();
            }
        }

        String tempPath = pluginFile + TEMP_SUFFIX;
        File tempFile = new File(tempPath);
        // A leftover temporary file from an earlier attempt is removed when it is writable.
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        //下载模块
        ResultCallback2 call = AbManager.createDownloadTask(context, pluginBean, tempPath);
        // logEvent is treated as success, with tag passed on as the id and message as the written
        // path; logMessage is treated as failure, with its text passed on.
        call.onResult(new StatLogger() {
            @Override
            public void logEvent(String tag, String message) {
                // Renames the temporary file to its final name when possible, so the callback
                // receives the path without TEMP_SUFFIX.
                String path = stripTempSuffix(message);
                LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + path);
                if (callback != null) {
                    callback.onDownloaded(tag, path, true);
                }
            }

            @Override
            public void logMessage(String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
        LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + pluginBean.getUrl());
        // Invoked only after the listener is attached, so results produced from this call reach
        // the callback.
        call.onFinished();
    }

    /**
     * 删除过期的插件文件
     *
     * @param context    上下文
     * @param keepNames 保留文件名
     */
    private static void deleteStaleFiles(Context context, String[] keepNames) {
        // Called with the asset file names before copying, so the plugin directory keeps only
        // files that assets still provide.
        String pluginDirPath = getPluginDir(context);

        File pluginDir = new File(pluginDirPath);
        // Nothing to do when the directory is missing, is not a writable directory, or is empty.
        if (!pluginDir.exists() || !pluginDir.isDirectory() || !pluginDir.canWrite() || pluginDir.list().length <= 0) {
            return;
        }
        //循环遍历插件目录下的所有文件
        File[] files = pluginDir.listFiles();
        // A null or empty asset list deletes every file in the directory.
        if (keepNames == null || keepNames.length == 0) {
            //当前无插件,删除目录下的所有插件文件
            for (File file : files) {
                file.delete();
            }
            LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
        } else {
            List<File> pluginList = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            for (File file : files) {
                boolean needDelete = true;
                for (String keepName : keepNames) {
                    // A file survives if its name equals any keep name or one fixed decrypted
                    // name; the comparison is exact, including case.
                    if (SecureStrings.decrypt("").equals(file.getName()) || file.getName().equals(keepName)) {
                        needDelete = false;
                        break;
                    }
                }
                if (needDelete) {
                    pluginList.add(file);
                }
            }
            // Deletion happens after the scan, and the deleted names are joined for a single log
            // line.
            for (File plugin : pluginList) {
                sb.append(plugin.getName());
                sb.append(SecureStrings.decrypt(""));
                plugin.delete();
            }
            if(pluginList.size()>0){
                LogUtils.logw(SecureStrings.decrypt(""), SecureStrings.decrypt("") + sb.toString());
            }else {
                LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt(""));
            }


        }
    }

    /**
     * 获取插件下载存放的目录
     *
     * @param context 上下文
     * @return 插件下载存放的目录
     */
    public static String getDownloadDir(Context context) {
        // Index 0 holds the external path or an empty string, index 1 the internal files path.
        String[] pluginPaths = getStorageRoots(context);

        // Example: when getExternalFilesDir returns null, index 0 is empty and the subfolder goes
        // under the internal files directory.
        String pluginPath = !TextUtils.isEmpty(pluginPaths[0]) ? pluginPaths[0] : pluginPaths[1];

        pluginPath = pluginPath + File.separator + ASSET_DIR;
        File file = new File(pluginPath);
        if (!file.exists()) {
            // mkdir creates only the last folder, so this relies on the chosen root already
            // existing.
            file.mkdir();
        }
        // If the external folder cannot be read, the same subfolder under the internal files root
        // is used instead.
        if (!file.canRead()) {
            pluginPath = pluginPaths[1] + File.separator + ASSET_DIR;
            file = new File(pluginPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + pluginPath);
        return pluginPath;
    }

    public static String[] getStorageRoots(Context context){
        File path;
        String externalPath;
        // optional
        File externalStorage = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalStorage == null) {
            externalPath = "";
        } else {
            externalPath = externalStorage.getAbsolutePath();
        }
        path = context.getFilesDir();
        return new String[]{externalPath, path.getAbsolutePath()};
    }
    /**
     * Same root choice and fallback as getDownloadDir but with PLUGIN_DIR; copyAssetsAsync fills
     * this folder and deleteStaleFiles trims it.
     */
    public static String getPluginDir(Context context) {
        String[] pluginPaths = getStorageRoots(context);



        String pluginPath = !TextUtils.isEmpty(pluginPaths[0]) ? pluginPaths[0] : pluginPaths[1];
        pluginPath = pluginPath + File.separator + PLUGIN_DIR;
        File file = new File(pluginPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file.canRead()) {
            pluginPath = pluginPaths[1] + File.separator + PLUGIN_DIR;
            file = new File(pluginPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        Log.i(SecureStrings.decrypt(""), SecureStrings.decrypt("") + pluginPath);
        return pluginPath;
    }


    /**
     * Close errors are printed and swallowed so that cleanup in finally blocks keeps going.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步执行copy
     *
     * @param doneCallback copy完成时回调
     */
    public static void copyAssetsAsync(final Context context, final Runnable doneCallback) {
        CommonCachedExecutors.runInThread(() -> {
            // In any other process the task returns at once and doneCallback is never posted.
            if (!isMainProcess(context)) {
                return;
            }
            AssetManager am = context.getAssets();
            String[] arr = null;
            InputStream fis = null;
            FileOutputStream fos = null;
            File copying = null;
            try {

                //同步assets所有插件到私有目录
                arr = am.list(ASSET_DIR);

                // Runs before copying so that files dropped from assets are removed; a null list
                // clears the directory.
                deleteStaleFiles(context, arr);

                if (arr != null) {
                    String pluginDir = getPluginDir(context);
                    for (String filePath : arr) {
                        File targetFile = new File(pluginDir + File.separator + filePath);
                        // Existing targets are skipped without comparing content, so only missing
                        // files are copied.
                        if (!targetFile.exists()) {
                            // copying holds the file being written until it is complete, so a
                            // failure can remove it.
                            copying = targetFile;
                            targetFile.createNewFile();
                            LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + targetFile.getAbsolutePath());
                            fis = am.open(ASSET_DIR + File.separator + filePath);
                            fos = new FileOutputStream(targetFile);
                            // Copies in 1 KB chunks until read returns -1.
                            byte[] buff = new byte[1024];
                            int len;
                            while ((len = fis.read(buff)) != -1) {
                                fos.write(buff, 0, len);
                            }
                            fos.flush();
                            // Closed here because the next file reuses fis and fos; the finally
                            // block closes the last ones again.
                            closeQuietly(fos);
                            closeQuietly(fis);
                            copying = null;
                        } else {
                            LogUtils.logi(SecureStrings.decrypt(""), SecureStrings.decrypt("") + targetFile.getAbsolutePath() + SecureStrings.decrypt(""));
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy would pass for the plugin on the next run.
                if (copying != null) {
                    copying.delete();
                }
            } finally {
                // Runs after success or an IOException, so doneCallback reaches the UI thread in
                // both cases.
                closeQuietly(fos);
                closeQuietly(fis);

                if (doneCallback != null) {
                    ThreadUtils.runInUIThread(doneCallback);
                }
            }
        });
    }

    /**
     * 从assets拷贝插件文件到插件目录
     */
    public static void copyAssets(final Context context) {
        // Same copy without a completion callback.
        copyAssetsAsync(context, null);
    }

    private static boolean isInsideDir(String dir, File file) {
        try {
            // Canonical paths resolve '..' and symbolic links; requiring base plus a separator
            // rejects the directory itself and siblings such as /data/plugins2 when base is
            // /data/plugins.
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static String stripTempSuffix(String path) {
        File file = new File(path);
        if (file.exists() && file.canWrite()) {
            // Every occurrence of TEMP_SUFFIX is removed from the path, and the new path is
            // returned even if renameTo fails; a missing or unwritable file keeps its original
            // path.
            File nFile = new File(path.replace(TEMP_SUFFIX, ""));
            file.renameTo(nFile);
            return nFile.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }

    /**
     * Streams the file through a MessageDigest with an 8 KB buffer and returns lower-case hex; any
     * exception, such as a missing file or unknown algorithm, yields an empty string.
     */
    public static String computeMd5(File file) {
        FileInputStream fis = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance(SecureStrings.decrypt(""));
            fis = new FileInputStream(file);
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking maps a negative byte into 0..255, e.g. -1 becomes 255 and prints as ff;
                // values below 0x10 get a decrypted prefix before their single digit.
                int i = b & 0xFF;
                if (i < 0x10)
                    sb.append(SecureStrings.decrypt(""));
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return "";
    }

}
