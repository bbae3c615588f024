/*
 * Shows the function mode tabs, starting on the function index FunctionModeManager reports as
 * current. The static availableFunctions list is filled once in a fixed order, with addIfAvailable
 * called per index, and each later adapter reuses it. Tabs are labelled from functionNames, and a
 * tap on another function selects it by index through the base class.
 */
package app.filter.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.applovin.exoplayer2.l.b0_2;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;

import app.analytics.ClickThrottle;
import app.billing.FunctionModeManager;
import app.databinding.FunctionItemBinding;
import app.views.ViewLookup;

/**
 * Function mode tabs. Items are function indices held in the static FunctionModeManager.availableFunctions.
 */
public final class HomeTabAdapter extends SingleSelectAdapter<Integer> {

    public HomeTabAdapter(Context context) {
        // selectedItem holds a function index taken from the manager, not an adapter position.
        selectedItem = FunctionModeManager.Holder.INSTANCE.getFunctionIndex();
        ArrayList<Integer> functions;
        // the function list is built once, in tab order
        if (FunctionModeManager.availableFunctions.size() > 0) {
            functions = FunctionModeManager.availableFunctions;
        } else {
            // The call order sets the tab order, from 6 first to 7 last.
            FunctionModeManager.addIfAvailable(6, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(0, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(5, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(4, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(2, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(1, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(3, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(8, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(9, FunctionModeManager.availableFunctions, context);
            FunctionModeManager.addIfAvailable(7, FunctionModeManager.availableFunctions, context);
            functions = FunctionModeManager.availableFunctions;
        }
        setItems(functions);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = b0_2.a(parent, R.layout.item_function, parent, false);
        LinearLayout layout = (LinearLayout) view;
        AppUIBoldTextView tvTabName = (AppUIBoldTextView) ViewLookup.findChildViewById(view, R.id.tv_tab_name);
        // tv_tab_name is required; a missing one throws with its resource name.
        if (tvTabName == null) {
            String resourceName = view.getResources().getResourceName(R.id.tv_tab_name);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root LinearLayout fills both of the first two binding arguments.
        FunctionItemBinding binding = new FunctionItemBinding(layout, layout, tvTabName);
        return new TabViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    /** 功能模式Holder. */
    public final class TabViewHolder extends ItemViewHolder {
        public final FunctionItemBinding binding;

        public TabViewHolder(FunctionItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }


        @Override
        public void bind(int position, Integer index) {
            if (index == null) return;

            // functionNames maps a function index to a label resource id; when none is found, 0 is
            // passed to setText.
            Integer name = (Integer) FunctionModeManager.functionNames.get(index);
            binding.tvTabName.setText(name != null ? name : 0);
            // Selection is shown by comparing this row's position with the base class's selected
            // position.
            binding.tvTabName.setSelected(position == getSelectedPosition());
            binding.root.setOnClickListener(new HomeTabClickListener(index));
        }
    }

    private final class HomeTabClickListener implements View.OnClickListener {
        private final Integer index;

        private HomeTabClickListener(Integer index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Tracing both checks: a different index is always selected, while a tap on the
            // selected index returns early when throttled and only logs otherwise, so it never
            // reselects.
            if (ClickThrottle.isKeyThrottled(
                    "HomeTabOnClick", 200L) && index.equals(selectedItem)) {
                return;
            }
            if (!index.equals(selectedItem)) {
                setSelectedItem(index, true);
            } else {
                Log.d("HomeTabAdapter", "functionIndex.equals(selectData) ");
            }
        }
    }
}
