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
     * That tick's label becomes currentValue, the value the ruler now shows.
     */
    public int computeSnapOffset(int x) {
        if (positions == null || positions.isEmpty()) return 0;
        int best = 0;
        for (int i = 0; i < positions.size(); i++) {
            if (Math.abs(x - positions.get(i)) < Math.abs(x - positions.get(best))) best = i;
        }
        if (values != null && best < values.size()) currentValue = values.get(best);
        return x - positions.get(best);
    }
}
