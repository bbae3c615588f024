/*
 * Binds reason rows for a RecyclerView and tracks which of them are ticked. A row's click changes
 * its membership in choices, redraws that row so its selected state follows, and tells the
 * listener. items is set from outside and may be null, which gives an empty list.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaren.uninstall.bean.ChoiceBean;
import com.risingcabbage.hd.camera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The reasons a user can tick in the "does not meet my needs" dialog. choices holds the ticked
 * ones; a tap on a ticked one unticks it, a tap on another ticks it, and either is passed to the
 * listener.
 */
public final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
    public List<ChoiceBean> items;
    public final List<ChoiceBean> choices = new ArrayList<>();
    public ChoiceListener listener;

    public interface ChoiceListener {
        void onChoiceSelected(int position, ChoiceBean choice);

        void onChoiceUnselected(int position, ChoiceBean choice);
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_item_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChoiceViewHolder holder, int position) {
        final ChoiceBean choice = items.get(position);
        // A reason with extra text shows as "title: text"; null or empty content shows the title
        // alone.
        holder.title.setText(choice.content == null || choice.content.isEmpty() ? choice.getTitleByLanguage() : choice.getTitleByLanguage() + ": " + choice.content);
        // The selected state is rebuilt from choices on every bind, so a recycled view keeps none
        // from its earlier row.
        holder.itemView.setSelected(choices.contains(choice));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the one passed to bind may be stale
                // after other rows change.
                int at = holder.getAdapterPosition();
                // remove returns true only if the reason was ticked, so this single call both
                // tests and unticks.
                if (choices.remove(choice)) {
                    notifyItemChanged(at);
                    if (listener != null) listener.onChoiceUnselected(at, choice);
                } else {
                    // The OTHERS reason is never stored in choices, so every tap on it takes this
                    // branch and reports it as selected again.
                    if (!ChoiceBean.OTHERS.equals(choice.name)) choices.add(choice);
                    notifyItemChanged(at);
                    if (listener != null) listener.onChoiceSelected(at, choice);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ChoiceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.side_choice_title);
        }
    }
}
