/*
 * Sends report packets over plain TCP. uploadBatch works through a cache directory on one
 * background thread. It deletes expired files without sending them, reads each file's head through
 * FileUtils2, and deletes the file once the server acknowledges; otherwise it renames the file to
 * count a retry. sendSocketData sends on the caller's thread instead and hands failed data back to
 * the callback.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 把数据包发送到上报服务器：一次连接发送一个包，服务器收完后回一个字节 0 表示接收成功。
 * 服务器地址取系统设置 infoc.server（主机:端口），默认本机 localhost:19090。
 */
public final class ReportUploader {
    private static final ReportUploader INSTANCE = new ReportUploader();
    private static final int TIMEOUT_MS = 10000;

    /** 上报都在这一个线程上依次进行 */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public static ReportUploader getInstance() {
        return INSTANCE;
    }

    /**
     * 上传缓存目录里的每个数据包：成功的删除，失败的记一次重试，过期或重试次数用尽的丢弃。完成后回调 callback（可为 null）。
     */
    public void uploadBatch(File dir, Callback3 callback) {
        executor.execute(() -> {
            // listFiles returns null when dir is missing or not a directory; the loop is then
            // skipped and only the callback runs.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (FileUtils2.isExpired(file, InfocSdk.getMaxDays(), InfocSdk.getMaxRecords())) {
                        file.delete();
                        continue;
                    }
                    byte[] data;
                    try {
                        data = FileUtils2.readHead(file);
                    } catch (IOException e) {
                        // A read failure is treated like a failed send: the file is renamed, not
                        // deleted.
                        data = null;
                    }
                    if (data != null && send(data)) {
                        file.delete();
                    } else {
                        FileUtils2.renameWithIncrement(file);
                    }
                }
            }
            if (callback != null) {
                // The callback runs on the executor thread after all files are handled, whether
                // the sends succeeded or not.
                callback.invoke();
            }
        });
    }

    /**
     * 发送一个数据包：成功回调 onFinished，失败把数据交回 onData
     */
    public void sendSocketData(byte[] data, DataCallback callback) {
        // Blocks the calling thread for up to the connect and read timeouts. On the main thread
        // Android throws NetworkOnMainThreadException, which send catches and reports as a
        // failure.
        if (send(data)) {
            callback.onFinished();
        } else {
            callback.onData(data);
        }
    }

    private boolean send(byte[] data) {
        String server = System.getProperty("infoc.server", "localhost:19090");
        // lastIndexOf splits at the last colon, so "localhost:19090" gives host localhost and port
        // 19090. With no colon the index is -1, substring throws, and the send counts as failed.
        int colon = server.lastIndexOf(':');
        try (Socket socket = new Socket()) {
            // The 10 s limit applies to the connect and, through setSoTimeout, to the wait for the
            // reply byte.
            socket.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            // shutdownOutput sends end-of-stream, telling the server the whole packet has arrived
            // before it answers.
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            // read returns -1 when the server closes without answering, and any other byte means
            // rejection; only 0 counts as success.
            return in.read() == 0;
        } catch (IOException | RuntimeException e) {
            Logger.warn("上报失败：" + e);
            return false;
        }
    }
}
