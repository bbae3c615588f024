package scroll;

import java.util.ArrayList;
import java.util.List;

/**
 * Ticks of a ruler: their labels (values), the x each tick was drawn at (positions, filled while
 * drawing), the label now centred (currentValue) and the view to scroll (scrollable).
 */
public final class TickModel {
    public int maxIndex;
    public int step = 1;
    public int centerX;
    public String currentValue;
    public List<String> values = new ArrayList<>();
    public List<Integer> positions = new ArrayList<>();
    public Object scrollable;

    public TickModel(Object scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Distance from content x to the nearest drawn tick; 0 when on a tick or nothing is drawn yet.
     */
    public int computeSnapOffset(int x) {
        if (positions == null || positions.isEmpty()) return 0;
        int best = positions.get(0);
        for (int p : positions) {
            if (Math.abs(x - p) < Math.abs(x - best)) best = p;
        }
        return x - best;
    }
}
