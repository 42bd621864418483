/*
 * Extends the platform media player so that callback events fired before the caller sets a
 * listener are not lost. One hub registers itself with the parent for buffering, completion,
 * video-size, error and prepared events. The overridden setters hand caller listeners to the hub
 * instead of the parent. The hub forwards each event to a listener that is already set; otherwise
 * it keeps only the newest event of that kind and replays it once when the matching listener
 * arrives. Release drops the caller listeners after the parent has released.
 */
package unnamed;

import android.media.MediaPlayer;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 引入一个event bus，缓存至 media player 的 listener 触发的事件，直到 listener 被设置
 **/
public class ListenerCachingMediaPlayer extends MediaPlayer {
    /**
     * The hub is created by the field initializer, before the constructor body runs, so it exists
     * when the constructor registers it.
     */
    private final ListenerHub listenerHub = new ListenerHub();

    @Override
    public void release() {
        // Listeners are cleared only after the parent has released, which stops the hub from
        // holding caller objects.
        super.release();
        listenerHub.clearListeners();
    }

    public ListenerCachingMediaPlayer() {
        // The super setters are called so the hub becomes the parent's real listener; this class's
        // own overrides would instead store the hub as a caller listener inside itself.
        super.setOnBufferingUpdateListener(listenerHub);
        super.setOnCompletionListener(listenerHub);
        super.setOnVideoSizeChangedListener(listenerHub);
        super.setOnErrorListener(listenerHub);
        super.setOnPreparedListener(listenerHub);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        // The hub may replay a cached event straight away, on the thread that calls this setter.
        listenerHub.setBufferingUpdateListener(l);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        listenerHub.setCompletionListener(l);
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        listenerHub.setErrorListener(l);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        listenerHub.setPreparedListener(l);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        listenerHub.setVideoSizeChangedListener(l);
    }

    /**
     * 监听器集合，捕获事件
     */
    private static final class ListenerHub implements OnBufferingUpdateListener, OnPreparedListener, OnCompletionListener, OnVideoSizeChangedListener, OnErrorListener {

        /**
         * Each event kind pairs one caller listener with one cached event. The cache holds only
         * the newest event and is set to null once it has been replayed.
         */
        private OnBufferingUpdateListener bufferingListener;
        private BufferingUpdateEvent bufferingEvent;

        private OnCompletionListener completionListener;
        private PlayerEvent completionEvent;//completion,prepared

        private OnVideoSizeChangedListener videoSizeChangeListener;
        private VideoSizeEvent videoSizeEvent;

        private OnErrorListener errorListener;
        private ErrorEvent errorEvent;

        private OnPreparedListener preparedListener;
        private PlayerEvent preparedEvent;

        private void setCompletionListener(OnCompletionListener completionListener) {
            this.completionListener = completionListener;
            if (completionEvent != null) {
                // The cached completion is replayed and then dropped, so setting a listener a
                // second time does not replay it again.
                completionListener.onCompletion(completionEvent.player);
                completionEvent = null;
            }
        }

        private void setBufferingUpdateListener(OnBufferingUpdateListener listener) {
            this.bufferingListener = listener;
            if (bufferingEvent != null) {
                // Only the latest percent is replayed; earlier updates were overwritten in the
                // cached event.
                listener.onBufferingUpdate(bufferingEvent.player, bufferingEvent.percent);
                bufferingEvent = null;
            }
        }

        private void setErrorListener(OnErrorListener errorListener) {
            this.errorListener = errorListener;
            if (this.errorEvent != null) {
                this.errorListener.onError(this.errorEvent.player, this.errorEvent.what, this.errorEvent.extra);
                this.errorEvent = null;
            }
        }

        private void setPreparedListener(OnPreparedListener preparedListener) {
            this.preparedListener = preparedListener;
            if (this.preparedEvent != null) {
                this.preparedListener.onPrepared(this.preparedEvent.player);
                this.preparedEvent = null;
            }
        }


        /**
         * Only listeners are dropped; any cached events stay where they are.
         */
        private void clearListeners() {
            bufferingListener = null;
            errorListener = null;
            preparedListener = null;
            completionListener = null;
            videoSizeChangeListener = null;

            LogUtils.logi(null, StringCipher.encode(""));
        }

        private void setVideoSizeChangedListener(OnVideoSizeChangedListener l) {
            videoSizeChangeListener = l;
            if (videoSizeEvent != null) {
                videoSizeChangeListener.onVideoSizeChanged(videoSizeEvent.player, videoSizeEvent.width, videoSizeEvent.height);
                videoSizeEvent = null;
            }
        }


        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // With no listener, the single cached event is reused and overwritten, so after
            // updates of 40 and then 60, only 60 is replayed.
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(mp, percent);
            } else {
                if (bufferingEvent == null) {
                    bufferingEvent = new BufferingUpdateEvent();
                }
                bufferingEvent.player = mp;
                bufferingEvent.percent = percent;
            }
            LogUtils.logi(null, StringCipher.encode("") + percent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            } else {
                if (completionEvent == null) {
                    completionEvent = new PlayerEvent();
                }
                completionEvent.player = mp;
            }

            LogUtils.logi(null, StringCipher.encode(""));
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Unlike the other callbacks, this one logs before it dispatches.
            LogUtils.logi(null, StringCipher.encode("") + what + StringCipher.encode("") + extra);
            // When a listener is set, its answer becomes the return value. With none, the error is
            // cached and false is returned, which under the platform contract makes the player
            // follow up with the completion callback, so a cached completion can follow a cached
            // error.
            if (errorListener != null) {
                return errorListener.onError(mp, what, extra);
            } else {
                if (this.errorEvent == null) {
                    this.errorEvent = new ErrorEvent();
                }
                this.errorEvent.player = mp;
                this.errorEvent.what = what;
                this.errorEvent.extra = extra;
            }

            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            } else {
                if (preparedEvent == null) {
                    preparedEvent = new PlayerEvent();
                }

                preparedEvent.player = mp;
            }

            LogUtils.logi(null, StringCipher.encode(""));

        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // Width and height are cached together so the replay reports one consistent size.
            if (videoSizeChangeListener != null) {
                videoSizeChangeListener.onVideoSizeChanged(mp, width, height);
            } else {
                if (videoSizeEvent == null) {
                    videoSizeEvent = new VideoSizeEvent();
                }
                videoSizeEvent.player = mp;
                videoSizeEvent.width = width;
                videoSizeEvent.height = height;
            }

            LogUtils.logi(null, StringCipher.encode("") + width + StringCipher.encode("") + height);
        }
    }

    /**
     * 一个基本的播放器事件
     */
    private static class PlayerEvent {
        /**
         * The player that fired the event is kept so the replay can pass it back to the listener.
         */
        protected MediaPlayer player;
    }

    /**
     * 缓冲更新事件
     */
    private static final class BufferingUpdateEvent extends PlayerEvent {
        private int percent;
    }

    /**
     * 播放错误事件
     */
    private static final class ErrorEvent extends PlayerEvent {
        /**
         * The platform's error codes are kept exactly as received and are forwarded unchanged on
         * replay.
         */
        private int what;
        private int extra;
    }

    /**
     * 视频尺寸更改事件
     */
    private static final class VideoSizeEvent extends PlayerEvent {
        private int width;
        private int height;
    }


}
