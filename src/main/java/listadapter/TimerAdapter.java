package listadapter;

import cameraoptions.GridIconAdapter;
import cameraoptions.ResolutionIconAdapter;

import java.util.List;

/**
 * Time-lapse video sizes of the current lens, shown with the video size icons.
 */
public final class TimerAdapter extends GridIconAdapter {
    public TimerAdapter(List<Integer> items) {
        this.items = items;
    }

    @Override
    public Integer iconFor(Integer size) {
        return ResolutionIconAdapter.iconMap.get(size);
    }
}
