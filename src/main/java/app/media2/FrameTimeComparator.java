/*
 * Orders VideoRenderer frame slots by timestampUs, ascending, for the binary search in drawFrame;
 * the shared instance holds no state, and any argument that is not a slot fails the cast.
 */
package app.media2;

import java.util.Comparator;

public final class FrameTimeComparator implements Comparator {
    public static final FrameTimeComparator instance = new FrameTimeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        VideoRenderer.FrameSlot vFrame = (VideoRenderer.FrameSlot) o1;
        VideoRenderer.FrameSlot vFrame2 = (VideoRenderer.FrameSlot) o2;
        return Long.compare(vFrame.timestampUs, vFrame2.timestampUs);
    }
}
