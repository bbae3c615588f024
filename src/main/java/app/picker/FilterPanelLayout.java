/*
 * Host view for the filter picker. It holds the item list, the adapter that shows the list, and
 * the callback that FilterSelectListener calls when an item is picked.
 */
package app.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.screen.TaskDispatcher;

import camera.gesture.ResultCallback;

import java.util.List;

public final class FilterPanelLayout extends RelativeLayout {
    public ResultCallback<FilterItem> callback;
    public TaskDispatcher binding;
    public SelectionAdapter adapter;
    public List<FilterItem> items;

    public FilterPanelLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is stored, but it reaches the adapter only if one is already assigned. If the
     * adapter is set later, it has to be given the items separately.
     */
    public void setDataList(List<FilterItem> items) {
        this.items = items;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    public void setCallback(ResultCallback<FilterItem> callback) {
        this.callback = callback;
    }
}
