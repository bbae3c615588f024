/*
 * Shows a list of strings, one selectable row each; tapping a row selects its string through
 * ItemClickListener.
 */
package app.ui3;

import app.media.ViewUtils;
import app.screen.CrashReportContinuation;
import app.ui.adapter2.SelectableListAdapter;
import app.views.ViewInflater;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.List;

public final class StringAdapter extends SelectableListAdapter<String> {

    public final class StringViewHolder extends BindableViewHolder {
        public final CrashReportContinuation binding;
        // the owning adapter, read by ItemClickListener
        final SelectableListAdapter<String> adapter = StringAdapter.this;

        public StringViewHolder(CrashReportContinuation crashReportContinuation) {
            super((RelativeLayout) crashReportContinuation.reportState);
            this.binding = crashReportContinuation;
        }

        @Override
        @SuppressLint("SetTextI18n")
        public final void bind(int i, Object obj) {
            String str = (String) obj;
            // A null item leaves the row untouched. Otherwise the row is marked selected when its
            // index is the selected index, shows the string, and gets a listener whose 0 sends
            // clicks down ItemClickListener's StringViewHolder branch.
            if (str != null) {
                ((RelativeLayout) this.binding.reportState).setSelected(i == getSelectedIndex());
                ((AppUITextView) this.binding.settingsSource).setText(str);
                ((RelativeLayout) this.binding.reportState).setOnClickListener(new ItemClickListener(this, str, 0));
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Binding goes through bindItem, so every row is drawn by StringViewHolder.bind.
        bindItem((BindableViewHolder) viewHolder, i);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The root of the row layout must be a RelativeLayout, or the cast below fails.
        View view = ViewInflater.inflate(viewGroup, 2131493025, viewGroup, false);
        RelativeLayout layout = (RelativeLayout) view;
        AppUITextView textView = (AppUITextView) ViewUtils.findChildViewById(view, 2131297541);
        // The text view is required; without it, creation stops with a NullPointerException naming
        // the missing resource.
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(2131297541);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new StringViewHolder(new CrashReportContinuation(layout, textView));
    }

    @Override
    public final void bindItem(BindableViewHolder bindableViewHolder, int i) {
        // Hands the string at index i to the holder's bind.
        bindableViewHolder.bind(i, (String) this.items.get(i));
    }

    public StringAdapter(List<String> list) {
        super(list);
    }
}
