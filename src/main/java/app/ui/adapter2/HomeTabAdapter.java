/*
 * Shows the home mode tabs, one per Integer code in items. Each title comes from
 * FunctionMode.modeMap, the selected tab is marked with setSelected, and a click is handled by
 * HomeTabClickListener. No constructor here passes a list, so items stays null and the adapter
 * reports zero tabs until setItems is called.
 */
package app.ui.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.billing.FunctionMode;
import app.layout.ViewInflater;
import app.screen.HomeTabBinding;
import app.view.ViewFinder;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class HomeTabAdapter extends SelectableListAdapter<Integer> {


    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_home_tab, parent, false);
        LinearLayout layout = (LinearLayout) view;
        AppUIBoldTextView title = (AppUIBoldTextView) ViewFinder.findChildById(view, R.id.home_tab_title);
        // The title is the only child that must exist; without it no holder is built.
        if (title == null) {
            String resourceName = view.getResources().getResourceName(R.id.home_tab_title);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        HomeTabBinding binding = new HomeTabBinding(layout, title);
        return new HomeTabViewHolder(binding);
    }


    @Override
    public void onBindViewHolder(BindableViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }


    public final class HomeTabViewHolder extends BindableViewHolder {


        public final HomeTabAdapter adapter = HomeTabAdapter.this;
        public final HomeTabBinding binding;


        public HomeTabViewHolder(HomeTabBinding itemBinding) {
            super(itemBinding.root);
            binding = itemBinding;

        }

        @Override
        public void bind(int position, Integer khongDecalCode) {
            if (khongDecalCode == null) return;

            Integer modeTitle = (Integer) FunctionMode.modeMap.get(khongDecalCode);
            binding.title.setText(modeTitle == null ? 0 : modeTitle);
            // getSelectedIndex() uses indexOf, so Integer codes match by value; the selected state
            // lets state-list resources on the title show the highlight.
            binding.title.setSelected(position == getSelectedIndex());

            binding.root.setOnClickListener(new HomeTabClickListener(this, khongDecalCode));

        }


    }


}
