/*
 * Orders VideoRenderer.FrameSlot objects by ascending timeUs. Any other type throws
 * ClassCastException.
 */
package app.export;

import java.util.Comparator;

public final class TimeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        VideoRenderer.FrameSlot first = (VideoRenderer.FrameSlot) o1;
        VideoRenderer.FrameSlot second = (VideoRenderer.FrameSlot) o2;
        return Long.compare(first.timeUs, second.timeUs);
    }
}
