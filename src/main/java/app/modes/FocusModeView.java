/*
 * Horizontal picker that lists FocusMode entries and hands the chosen one to a ResultCallback. The
 * constructor inflates the layout, finds the RecyclerView and gives it a ModeAdapter with a
 * horizontal LinearLayoutManager. The adapter's listener is a ModeSelectionListener that reads
 * callback at selection time, so setCallback may be called before or after setDataList.
 */
package app.modes;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import camera.gesture.ResultCallback;
import app.ui.binding.ThreeViewHolder;

import butterknife.ButterKnife;

import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

public final class FocusModeView extends RelativeLayout {

    public ThreeViewHolder binding;
    public ModeAdapter adapter;
    public ResultCallback<FocusMode> callback;

    public List<FocusMode> modes = new ArrayList<>();

    public FocusModeView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.layout_focus_modes, this);
        RecyclerView recyclerModes = (RecyclerView) ViewBindings.findChildViewById(this, R.id.rv_wb_modes);
        // A missing RecyclerView fails at construction with the resource name in the message.
        if (recyclerModes == null) {
            String name = getResources().getResourceName(R.id.rv_wb_modes);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        binding = new ThreeViewHolder(this, this, recyclerModes);
        ButterKnife.bind(this, this);

        LinearLayoutManager layoutManagerModes = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adapter = new ModeAdapter();
        ((RecyclerView) binding.bottomView).setAdapter(adapter);
        ((RecyclerView) binding.bottomView).setLayoutManager(layoutManagerModes);
        adapter.listener = new ModeSelectionListener(this);
    }

    public void setDataList(List<FocusMode> items) {
        // The caller's list is stored as given, not copied, and then passed to the adapter.
        this.modes = items;
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    public void setCallback(ResultCallback<FocusMode> callback) {
        this.callback = callback;
    }
}
