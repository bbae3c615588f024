/*
 * Declares the callbacks for video decoder and rendering events. EventDispatcher turns each
 * reported event into a post on an optional Handler, and the posted code calls a private notify
 * method that invokes the listener. The static dispatch methods give the runnable classes in this
 * package (CallbackRunnable, DispatchRunnable, ResultRunnable and UpdateRunnable, type 0 each) a
 * way into those private notify methods. A dispatcher built without a listener has no handler, so
 * it drops every event.
 */
package com.applovin.exoplayer2.m;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.l.a_2;
import com.applovin.exoplayer2.l.ai_2;
import com.applovin.exoplayer2.v_2;

/**
 * EventDispatcher invokes these methods through posts to its handler, so they run on that
 * handler's thread.
 */
public interface EventListener {
    void onDecoderEnabled(e_2 counters);

    void onDecoderInitialized(String decoderName);

    void onDecoderDisabled(e_2 counters);

    @Deprecated
    void onVideoInputFormatChanged(v_2 format);

    /**
     * Carries the name together with the initialization timestamp and duration; the dispatcher has
     * separate entry points for the one-argument and three-argument forms.
     */
    void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount);

    void onVideoInputFormatChanged(v_2 format, @Nullable h_2 decoderReuse);

    void onDroppedFrames(int count, long elapsedMs);

    void onVideoSizeChanged(VideoSize videoSize);

    void onRenderedFirstFrame(Object surface, long elapsedRealtimeMs);

    void onError(Exception error);

    /**
     * Holds one handler and one listener for its whole life. Both fields are final, so a
     * dispatcher can't be rewired after construction.
     */
    final class EventDispatcher {

        @Nullable
        private final Handler handler;

        @Nullable
        private final EventListener listener;

        public EventDispatcher(@Nullable Handler handler, @Nullable EventListener listener) {
            // The handler is kept only when a listener is given; otherwise it stays null, and
            // every posting method below becomes a no-op.
            this.handler = listener != null ? a_2.b(handler) : null;
            this.listener = listener;
        }

        // Entry points used by the runnables posted to the handler.
        public static void dispatchError(EventDispatcher dispatcher, Exception error) {
            dispatcher.notifyError(error);
        }

        public static void dispatchInputFormatChanged(EventDispatcher dispatcher, v_2 format, h_2 decoderReuse) {
            dispatcher.notifyVideoInputFormatChanged(format, decoderReuse);
        }

        /**
         * CallbackRunnable type 0 reaches this method; notifyDecoderDisabled calls counters.a()
         * again before notifying the listener.
         */
        public static void dispatchDisabled(EventDispatcher dispatcher, e_2 counters) {
            dispatcher.notifyDecoderDisabled(counters);
        }

        public static void dispatchEnabled(EventDispatcher dispatcher, e_2 counters) {
            dispatcher.notifyDecoderEnabled(counters);
        }

        public static void dispatchVideoSizeChanged(EventDispatcher dispatcher, VideoSize videoSize) {
            dispatcher.notifyVideoSizeChanged(videoSize);
        }

        public void renderedFirstFrame(final Object surface) {
            if (handler != null) {
                // The time is read when the event is reported, not when the post runs, so the
                // listener receives the moment of the first frame rather than the delivery time.
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                handler.post(
                        () -> notifyRenderedFirstFrame(surface, elapsedRealtime));
            }
        }

        public void decoderInitialized(final String decoderName) {
            if (handler != null) {
                handler.post(
                        () -> notifyDecoderInitialized(decoderName));
            }
        }

        public void decoderInitialized(final String decoderName,
                final long initializedTimestampMs, final long initializationDurationMs) {
            if (handler != null) {
                handler.post(
                        () -> notifyDecoderInitialized(decoderName, initializedTimestampMs,
                                initializationDurationMs));
            }
        }

        public void disabled(final e_2 counters) {
            // counters.a() runs here on the calling thread before the post, even when there is no
            // handler, and runs again inside notifyDecoderDisabled.
            counters.a();
            if (handler != null) {
                handler.post(() -> notifyDecoderDisabled(counters));
            }
        }

        public void enabled(final e_2 counters) {
            if (handler != null) {
                handler.post(() -> notifyDecoderEnabled(counters));
            }
        }

        public void droppedFrames(final int count, final long elapsedMs) {
            if (handler != null) {
                handler.post(
                        () -> notifyDroppedFrames(count, elapsedMs));
            }
        }

        public void videoFrameProcessingOffset(final long totalProcessingOffsetUs, final int frameCount) {
            if (handler != null) {
                handler.post(
                        () -> notifyVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount));
            }
        }

        public void inputFormatChanged(final v_2 format, @Nullable final h_2 decoderReuse) {
            if (handler != null) {
                handler.post(() -> notifyVideoInputFormatChanged(format, decoderReuse));
            }
        }

        public void videoSizeChanged(final VideoSize videoSize) {
            if (handler != null) {
                handler.post(() -> notifyVideoSizeChanged(videoSize));
            }
        }

        public void error(final Exception error) {
            if (handler != null) {
                // Unlike the lambdas above, this posts a ResultRunnable of type 0, which calls
                // back into notifyError through dispatchError.
                handler.post(new ResultRunnable(this, error, 0));
            }
        }

        private void notifyRenderedFirstFrame(Object surface, long elapsedRealtimeMs) {
            // elapsedRealtimeMs is the value captured in renderedFirstFrame before the post.
            ai_2.a(listener).onRenderedFirstFrame(surface, elapsedRealtimeMs);
        }

        private void notifyDecoderInitialized(String decoderName) {
            ai_2.a(listener).onDecoderInitialized(decoderName);
        }

        private void notifyDecoderInitialized(
                String decoderName, long initializedTimestampMs, long initializationDurationMs) {
            ai_2.a(listener).onDecoderInitialized(
                    decoderName, initializedTimestampMs, initializationDurationMs);
        }

        private void notifyDecoderEnabled(e_2 counters) {
            ai_2.a(listener).onDecoderEnabled(counters);
        }

        private void notifyDecoderDisabled(e_2 counters) {
            // The listener always sees the counters after a() has run, whether the event came
            // through disabled or through dispatchDisabled.
            counters.a();
            ai_2.a(listener).onDecoderDisabled(counters);
        }

        private void notifyDroppedFrames(int count, long elapsedMs) {
            ai_2.a(listener).onDroppedFrames(count, elapsedMs);
        }

        private void notifyVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
            ai_2.a(listener).onVideoFrameProcessingOffset(totalProcessingOffsetUs, frameCount);
        }

        private void notifyVideoInputFormatChanged(v_2 format, @Nullable h_2 decoderReuse) {
            // Both overloads fire in this order for each format change, so a listener that
            // implements both receives two calls.
            ai_2.a(listener).onVideoInputFormatChanged(format);
            ai_2.a(listener).onVideoInputFormatChanged(format, decoderReuse);
        }

        private void notifyVideoSizeChanged(VideoSize videoSize) {
            ai_2.a(listener).onVideoSizeChanged(videoSize);
        }

        private void notifyError(Exception error) {
            ai_2.a(listener).onError(error);
        }
    }
}
