/*
 * Custom view that lists the white balance modes the camera supports. It filters the static
 * catalogue by camera capability. When manual mode is supported, it puts a back entry first.
 * Selections reach the outside through a callback that the owner sets.
 */
package whitebalance;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.ui.binding.RecyclerBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import app.billing.CameraCapabilities;
import app.camera.CameraUtils;

import com.prilaren.zendavo.view.recycler.NoItemAnimationRecyclerView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import camera.gesture.ResultCallback;

public final class WhiteBalanceView extends RelativeLayout {
    public final Context context;
    public final ArrayList<WbMode> modes;
    public RecyclerBinding binding;
    public WbModeAdapter adapter;
    /**
     * Null until setCallback is called.
     */
    public ResultCallback<WbMode> callback;

    public WhiteBalanceView(Context context) {
        super(context, null, 0);
        this.modes = new ArrayList<>();
        this.context = context;

        // The layout is inflated directly into this view, which becomes its parent.
        LayoutInflater.from(context).inflate(R.layout.layout_wb_modes, this);
        NoItemAnimationRecyclerView recyclerView = (NoItemAnimationRecyclerView) CameraUtils.findViewRecursive(this, R.id.rv_wb_modes);
        if (recyclerView == null) {
            String resourceName = getResources().getResourceName(R.id.rv_wb_modes);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new RecyclerBinding(this, this, recyclerView);
        ButterKnife.bind(this, this);

        // initialize the list
        for (WbMode wbMode : WbModes.visibleModes) {
            if (CameraCapabilities.InstanceHolder.INSTANCE.isSupportedValue(wbMode.tag)) {
                modes.add(wbMode);
            }
        }

        // Orientation 0 is horizontal, so the icons form one scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        adapter = new WbModeAdapter();

        // add back button
        if (CameraCapabilities.InstanceHolder.INSTANCE.isSupportedValue("manual")) {
            // The back entry is inserted at index 0, so when manual is supported it always appears
            // first.
            modes.add(0, new WbMode());
        }
        adapter.setItems(modes);
        this.binding.recyclerView.setAdapter(adapter);
        this.binding.recyclerView.setLayoutManager(layoutManager);

        // The listener is attached after the items, so building the list reports no selection.
        adapter.listener = new WbSelectionRelay(this);
    }

    public void setCallback(ResultCallback<WbMode> callback) {
        this.callback = callback;
    }
}
