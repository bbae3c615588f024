package app.modes;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback2;
import app.ui.binding.ThreeViewHolder;

import butterknife.ButterKnife;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of focus modes. Picking one hands that FocusMode to callback.
 */
public final class FocusModeView extends RelativeLayout {

    public ThreeViewHolder binding;
    public ModeAdapter adapter;
    public Callback2<FocusMode> callback;

    public List<FocusMode> modes = new ArrayList<>();

    public FocusModeView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_focus_modes, this);
        // Fails at construction if the layout lacks rv_wb_modes.
        RecyclerView recyclerModes = (RecyclerView) a1.a_2.f(this, R.id.rv_wb_modes);
        if (recyclerModes == null) {
            String name = getResources().getResourceName(R.id.rv_wb_modes);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        binding = new ThreeViewHolder(this, this, recyclerModes);
        ButterKnife.bind(this, this);

        LinearLayoutManager layoutManagerModes = new LinearLayoutManager(RecyclerView.HORIZONTAL);
        adapter = new ModeAdapter();
        ((RecyclerView) binding.bottomView).setAdapter(adapter);
        ((RecyclerView) binding.bottomView).setLayoutManager(layoutManagerModes);
        // Reaches callback through this view, so setCallback can be called later.
        adapter.listener = new ModeSelectionListener(this);
    }

    public void setDataList(List<FocusMode> items) {
        // The same list instance is shared with the adapter.
        this.modes = items;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    public void setCallback(Callback2<FocusMode> callback) {
        this.callback = callback;
    }
}
