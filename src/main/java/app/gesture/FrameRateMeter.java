package app.gesture;

/** Watches swipe gestures; its listener hears when a swipe is let go and how far it ran over. */
public final class FrameRateMeter {
    public interface RateListener {
        void onSwipeRelease(boolean fling, float overrunX, float overrunY);
    }
}
