/*
 * Caches MediaPlayer objects by URL so that playback can start from a player that is already
 * preparing. prepare stores each player whose data source was set, and a delayed task on the UI
 * thread later removes and releases it if nobody has taken it. takePlayer hands a player to the
 * caller and removes it from the map. Disk work such as resolving paths, downloading and clearing
 * files goes to MediaFileManager.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.zoom.SecureStrings;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MediaPlayerCache {
    public static final String LOG_TAG = SecureStrings.decrypt("");
    /**
     * Five minutes in milliseconds, the same value prepare passes as the expiry delay.
     */
    public static final int TIMEOUT_MS = 300000;
    /**
     * Process-wide instance, created by the first getInstance call.
     */
    private static MediaPlayerCache instance;
    private File cacheDir;
    private Map<String, MediaPlayer> players;

    private MediaPlayerCache(Context context) {
        // The cache directory sits inside the app's cache directory and is created here if it is
        // missing.
        this.cacheDir = new File(context.getCacheDir().getAbsolutePath(), SecureStrings.decrypt(""));
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        this.players = new HashMap<>();
    }

    /**
     * Only the first caller's context is used to build the instance; later contexts are ignored.
     */
    public static MediaPlayerCache getInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerCache(context);
        }
        return instance;
    }

    public void clearAll() {
        LogUtils.logw(null, SecureStrings.decrypt(""));
        MediaFileManager.clearAll();
    }

    public boolean isFileReadable(String url) {
        File file = new File(MediaFileManager.resolveFile(url));
        return file.exists() && file.canRead();
    }

    public boolean hasPlayer(String url) {
        return this.players.containsKey(url);
    }

    /**
     * The one-element array records whether setDataSource succeeded. If it throws an IOException,
     * the player is released and nothing is stored or scheduled.
     */
    public void prepare(final Context context, final String url) {
        final boolean[] results = new boolean[]{false};
        final MediaPlayer player = new DeferredMediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(3).build());
        } else {
            player.setAudioStreamType(3);
        }

        try {
            Uri uri = Uri.parse(url);
            Log.i(null, SecureStrings.decrypt("") + uri);
            player.setDataSource(context, uri);
            results[0] = true;
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
        }

        if (results[0]) {
            // Preparation finishes in the background, so a player taken soon after this call may
            // still be preparing.
            player.prepareAsync();
            this.players.put(url, player);
            // After five minutes ExpireTask releases this URL's player, but only if it is still in
            // the map at that time.
            ThreadUtils.runInUIThreadDelayed(new MediaPlayerCache.ExpireTask(url), 300000L);
        }

    }

    public void clearDisk() {
        LogUtils.logw(null, SecureStrings.decrypt(""));
        MediaFileManager.clearDiskCache();
    }

    /**
     * Removing the player on return makes the caller its owner, so the later expiry task finds
     * nothing to release.
     */
    public MediaPlayer takePlayer(String url) {
        return this.players.containsKey(url) ? (MediaPlayer)this.players.remove(url) : null;
    }

    public String resolvePath(String url) {
        return MediaFileManager.resolveFile(url);
    }

    /**
     * Drops the map entry without releasing the player.
     */
    public void removePlayer(String url) {
        this.players.remove(url);
    }

    public void download(final String url) {
        LogUtils.logi(null, SecureStrings.decrypt("") + url);
        File file = MediaFileManager.getCacheFile(url);
        // The callback ignores the result, so a failed download is not reported here.
        MediaFileManager.download(url, file, new RequestCallback() {
            public void onResult(RequestResult result) {
            }
        });
    }

    private final class ExpireTask implements Runnable {
        private final String key;

        public ExpireTask(String key) {
            this.key = key;
            LogUtils.logi(null, SecureStrings.decrypt(""));
        }

        @Override
        public void run() {
            LogUtils.logi(null, SecureStrings.decrypt(""));
            // Going through takePlayer means a player already handed to a caller is never released
            // here.
            MediaPlayer expired = MediaPlayerCache.this.takePlayer(this.key);
            if (expired != null) {
                expired.release();
            }
        }
    }
}
