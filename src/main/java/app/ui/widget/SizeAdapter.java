package app.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.risingcabbage.hd.camera.R;

import app.data.Request2;
import app.ui.adapter2.SelectableListAdapter;

/**
 * One-choice list of the settings pop-ups: each row shows an option's value text, the selected row
 * is marked, and a tap selects the row and reports it to itemSelectListener.
 */
public class SizeAdapter extends SelectableListAdapter<Request2> {
    @Override
    public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_option, parent, false));
    }

    public final class ItemHolder extends BindableViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position, Request2 item) {
            ((TextView) itemView.findViewById(R.id.tv_setting_option)).setText(item.value);
            itemView.findViewById(R.id.iv_setting_option_selected).setVisibility(item == selected ? View.VISIBLE : View.INVISIBLE);
            itemView.setOnClickListener(view -> select(item, true));
        }
    }
}
