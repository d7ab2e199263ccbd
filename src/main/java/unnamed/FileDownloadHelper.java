package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.u1653;

import java.io.File;
import java.io.IOException;

/**
 * Help to check input.
 * <p/>
 * 帮助检查输入以决定是否跳过此次下载任务.
 */

public class FileDownloadHelper {

    /**
     *  If the checker accepts the model, sends a message snapshot built from the model
     * and returns true, else returns false.
     *
     * @param id        the download task id.
     * @param model     the filedownloader model.
     * @return  whether the message has been sent.
     */
    public static boolean handleAlreadyCompleted(final int id, final FileDownloadModel model,
                                                 final u1653 checker, final boolean callback) {

        if (checker.ᾃ(model)) {
            com.liulishuo.filedownloader.message.u1e84.ᾃ()
                    .ẕ(com.liulishuo.filedownloader.message.u16ef
                            .ᛯ(id, model.ཋ(), model.ᾡ(), callback));
            return true;
        }
        return false;
    }

    /**
     *  Check whether the file already exists or not; if it exists, sends a message snapshot
     * for the file and returns true, else returns false.
     *
     * @param id        the download task id.
     * @param filePath  the file path of task.
     * @param skipCheck whether to skip the check, true: skip, false: check
     * @return  whether has already existed the file or not.
     */
    public static boolean handleExistingFile(final int id, String filePath, boolean skipCheck, boolean callback) {
        if (skipCheck) {
            return false;
        }

        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                com.liulishuo.filedownloader.message.u1e84.ᾃ()
                        .ẕ(com.liulishuo.filedownloader.message.u16ef
                                .ᾃ(id, file, callback));
                return true;
            }
        }
        return false;
    }

    /**
     *  Checking whether the path is illegal for downloading task
     * <p>
     *  检查指定下载任务的路径是否有在正在下载的任务冲突
     *
     * @param id             the download task id.
     * @param sofarBytes     the sofar bytes, passed along with the conflict exception.
     * @param filePath       the file path of task.
     * @param targetFileName the target file name.
     * @return  whether it has conflicts
     */
    public static boolean handlePathConflict(final int id, final long sofarBytes,
                                             final String filePath, final String targetFileName, final u1653 checker) {
        if (targetFileName != null && filePath != null) {
            final int conflictCode = checker.ẕ(filePath, id);
            if (conflictCode != 0) {
                com.liulishuo.filedownloader.message.u1e84.ᾃ()
                        .ẕ(com.liulishuo.filedownloader.message.u16ef
                                .ẕ(id, sofarBytes, new PathConflictException(conflictCode,
                                        filePath, targetFileName)));
                return true;
            }
        }

        return false;
    }

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void setAppContext(Context appContext) {
        FileDownloadHelper.appContext = appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public interface PathChecker {
        int checkFileName(final String filePath, final String createService, final boolean
                allowTheSameService);

        int checkPath(final int taskId, final String filePath, String createService, boolean
                allowTheSameService);
    }

    public interface StatusResolver {
        int resolveStatus(int code, String first, String second, long value);
    }

    public interface MessengerProvider {
        DownloadRecordStore obtainMessenger();
    }

    public interface StreamCreator {
        boolean isValid();
        OutputSink createStream(File tempFile) throws IOException;
    }

    public interface StreamOpener {
        ConnectionApi open(String url) throws IOException;
    }
}
