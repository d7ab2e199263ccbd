/*
 * Wraps MediaPlayer so that events which arrive before a listener is set are kept and handed to
 * that listener as soon as it is set. The constructor registers one internal dispatcher as the
 * real listener for all five event types. The public setters only swap the target inside the
 * dispatcher, so the platform never loses its hook. For each type, at most one pending event is
 * held: the latest one. It is replayed once and then dropped.
 */
package unnamed;

import android.media.MediaPlayer;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.zoom.SecureStrings;

/**
 * 延迟分发监听的{@link MediaPlayer}<br>
 * 设置监听器之前到达的事件会被暂存，设置监听器时再回调给它
 */
public class DeferredMediaPlayer extends MediaPlayer {

    /**
     * The only object the platform ever calls back. It owns both the current listeners and the
     * pending events.
     */
    private final EventDispatcher dispatcher;

    /**
     * Must call the super setters, because the overridden setters below only update the dispatcher
     * and would never register anything with the platform.
     */
    public DeferredMediaPlayer() {
        dispatcher = new EventDispatcher();
        super.setOnBufferingUpdateListener(dispatcher);
        super.setOnCompletionListener(dispatcher);
        super.setOnVideoSizeChangedListener(dispatcher);
        super.setOnErrorListener(dispatcher);
        super.setOnPreparedListener(dispatcher);
    }

    /**
     * The player is released first and the listeners are dropped afterwards. clear() resets only
     * the listener fields; the pending-event fields keep whatever they hold.
     */
    @Override
    public void release() {
        super.release();
        dispatcher.clear();
    }

    /**
     * Deliberately does not call super. Passing null makes later buffering updates queue up again
     * instead of being delivered.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        dispatcher.setBufferingListener(listener);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        dispatcher.setCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        dispatcher.setErrorListener(listener);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        dispatcher.setPreparedListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        dispatcher.setVideoSizeListener(listener);
    }


    /**
     * Each handler forwards to its listener when one is set. Otherwise it stores the event in a
     * reusable pending holder, overwriting any earlier one of the same type.
     */
    private static final class EventDispatcher implements OnBufferingUpdateListener, OnPreparedListener, OnCompletionListener, OnVideoSizeChangedListener, OnErrorListener {

        private OnBufferingUpdateListener bufferingListener;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnVideoSizeChangedListener videoSizeListener;

        /**
         * One slot per event type. For example, buffering at 30 and then 60 before a listener
         * exists leaves only 60, and the listener receives it once.
         */
        private PendingBufferUpdate pendingBuffering;
        private PendingEvent pendingCompletion;
        private PendingError pendingError;
        private PendingEvent pendingPrepared;
        private PendingVideoSize pendingVideoSize;

        /**
         * Replays a stored prepared event synchronously, on the caller's thread, inside this
         * setter. The slot is then cleared so a second listener does not get it again. A null
         * listener leaves the stored event in place.
         */
        private void setPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
            if (pendingPrepared != null && listener != null) {
                listener.onPrepared(pendingPrepared.player);
                pendingPrepared = null;
            }
        }

        /**
         * Drops only the five listener references. Any pending event objects stay stored.
         */
        private void clear() {
            bufferingListener = null;
            errorListener = null;
            preparedListener = null;
            completionListener = null;
            videoSizeListener = null;
            LogUtils.logi(null, SecureStrings.decrypt(""));
        }

        private void setVideoSizeListener(OnVideoSizeChangedListener listener) {
            videoSizeListener = listener;
            if (pendingVideoSize != null && listener != null) {
                listener.onVideoSizeChanged(pendingVideoSize.player, pendingVideoSize.width, pendingVideoSize.height);
                pendingVideoSize = null;
            }
        }

        private void setCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
            if (pendingCompletion != null && listener != null) {
                listener.onCompletion(pendingCompletion.player);
                pendingCompletion = null;
            }
        }

        private void setErrorListener(OnErrorListener listener) {
            errorListener = listener;
            if (pendingError != null && listener != null) {
                listener.onError(pendingError.player, pendingError.what, pendingError.extra);
                pendingError = null;
            }
        }

        private void setBufferingListener(OnBufferingUpdateListener listener) {
            bufferingListener = listener;
            if (pendingBuffering != null && listener != null) {
                listener.onBufferingUpdate(pendingBuffering.player, pendingBuffering.percent);
                pendingBuffering = null;
            }
        }

        /**
         * Logs every update, whether it was delivered or stored.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                if (pendingBuffering == null) {
                    pendingBuffering = new PendingBufferUpdate();
                }
                pendingBuffering.player = mp;
                pendingBuffering.percent = percent;
            }
            LogUtils.logi(null, SecureStrings.decrypt("") + percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (pendingCompletion == null) {
                    pendingCompletion = new PendingEvent();
                }
                pendingCompletion.player = mp;
            }
            LogUtils.logi(null, SecureStrings.decrypt(""));
        }

        /**
         * Logs first, then delivers. With no listener, it stores the error and returns false.
         * Under MediaPlayer's contract, a false return counts as unhandled, which leads to
         * onCompletion, and that event is itself stored if no completion listener is set. When the
         * error is replayed later, the listener's boolean result is discarded.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtils.logi(null, SecureStrings.decrypt("") + what + SecureStrings.decrypt("") + extra);
            if (errorListener != null) {
                return errorListener.onError(mp, what, extra);
            } else {
                if (pendingError == null) {
                    pendingError = new PendingError();
                }
                pendingError.player = mp;
                pendingError.what = what;
                pendingError.extra = extra;
                return false;
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (pendingPrepared == null) {
                    pendingPrepared = new PendingEvent();
                }
                pendingPrepared.player = mp;
            }
            LogUtils.logi(null, SecureStrings.decrypt(""));
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (pendingVideoSize == null) {
                    pendingVideoSize = new PendingVideoSize();
                }
                pendingVideoSize.player = mp;
                pendingVideoSize.width = width;
                pendingVideoSize.height = height;
            }
            LogUtils.logi(null, SecureStrings.decrypt("") + width + SecureStrings.decrypt("") + height);
        }
    }

    /**
     * Holder for a deferred event. The subclasses add the integer arguments each callback needs.
     */
    private static class PendingEvent {
        protected MediaPlayer player;
    }

    private static final class PendingBufferUpdate extends PendingEvent {
        private int percent;
    }

    private static final class PendingError extends PendingEvent {
        private int what;
        private int extra;
    }

    private static final class PendingVideoSize extends PendingEvent {
        private int width;
        private int height;
    }

}
