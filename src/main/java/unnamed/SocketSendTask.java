/*
 * Wraps one send so it can be queued on an executor: run hands the captured bytes and callback to
 * ReportUploader.sendSocketData.
 */
package unnamed;

/**
 * 在上传线程上发送一个数据包
 */
public final class SocketSendTask implements Runnable {
    private final ReportUploader uploader;
    private final byte[] data;
    private final DataCallback callback;

    public SocketSendTask(ReportUploader uploader, byte[] data, DataCallback callback) {
        this.uploader = uploader;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        uploader.sendSocketData(data, callback);
    }
}
