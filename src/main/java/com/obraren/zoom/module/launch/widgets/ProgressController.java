/*
 * A process-wide ticker that adds 5 to a shared progress counter every 5 ms on a Handler and
 * passes each new value to one listener. Here it drives the splash progress bar. The instance,
 * handler and counter are all static, so a reset from any caller stops the ticking and zeroes the
 * counter for everyone.
 */
package com.obraren.zoom.module.launch.widgets;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class ProgressController {

    private ProgressListener listener;
    private static ProgressController instance;
    private static ProgressHandler handler;
    private static final int PROGRESS_STEP = 5;
    private static int progress = 0;
    private static final int PROGRESS_MAX = 10000;
    private static final int MSG_UPDATE = 4;

    public static ProgressController getInstance() {
        if (instance == null) {
            instance = new ProgressController();
        }
        // reset discards the handler, so it is rebuilt here; callers go through getInstance before
        // setListener or start.
        if (handler == null) {
            handler = new ProgressHandler();
        }
        return instance;
    }

    public ProgressController setListener(ProgressListener listener) {
        this.listener = listener;
        handler.setListener(listener);
        return this;
    }

    public void reset(ZoomProgressBar progressBar) {
        handler.removeCallbacksAndMessages(null);
        handler = null;
        listener = null;
        progress = 0;
        if (progressBar != null) {
            progressBar.setProgress(PROGRESS_MAX);
        }
    }

    public void start() {
        handler.sendEmptyMessage(MSG_UPDATE);
    }

    private static class ProgressHandler extends Handler {
        private ProgressListener listener;
        // 每5ms推进一次进度，到达上限后重置
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (MSG_UPDATE == msg.what) {
                // From 0 in steps of 5, the last value reported is 10000, after 2000 ticks (about
                // 10 s at 5 ms apart). On the next tick 10000 > 9995, so the ticker resets.
                if (progress > PROGRESS_MAX - 5) {
                    getInstance().reset(null);
                } else {
                    progress += PROGRESS_STEP;
                    listener.onProgress(progress);
                    handler.sendEmptyMessageDelayed(MSG_UPDATE, 5);
                }
            }
        }
        void setListener(ProgressListener listener){
            this.listener = listener;
        }
    }
    public interface ProgressListener{
        void onProgress(int progress);
    }
}
