/*
 * Binds each ProblemBean in items to an inflated side_item_problem row. Glide loads the icon from
 * the bean's icon path, and the title, content and button texts come in the bean's language. The
 * button gets an ItemClickListener built from the holder, the problem and kind 2. Each holder
 * finds its four views once, when its row is created, and keeps a reference to the adapter that
 * made it.
 */
package uninstall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ItemClickListener;

import com.bumptech.glide.Glide;
import com.prilaren.uninstall.bean.ProblemBean;
import com.risingcabbage.hd.camera.R;

import java.util.List;

/**
 * The uninstall screen's problem rows: icon, title, text and a button that handles the problem.
 */
public final class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder> {
    public List<ProblemBean> items;
    public Listener listener;

    /** The screen that handles a problem's button. */
    public interface Listener {
    }

    @Override
    public ProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but is not attached to it, as
        // RecyclerView requires.
        return new ProblemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.side_item_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(ProblemViewHolder holder, int position) {
        ProblemBean problem = items.get(position);
        Glide.with(holder.icon).load(problem.getIconPath()).into(holder.icon);
        holder.title.setText(problem.getTitleByLanguage());
        holder.content.setText(problem.getContentByLanguage());
        holder.button.setText(problem.getBtnNameByLanguage());
        // A new listener is made on every bind, so a recycled row's button acts on the problem it
        // now shows.
        holder.button.setOnClickListener(new ItemClickListener(holder, problem, 2));
    }

    @Override
    public int getItemCount() {
        // A null items list shows no rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    public final class ProblemViewHolder extends RecyclerView.ViewHolder {
        public final ProblemAdapter adapter = ProblemAdapter.this;
        public final ImageView icon;
        public final TextView title;
        public final TextView content;
        public final TextView button;

        public ProblemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.side_problem_icon);
            title = itemView.findViewById(R.id.side_problem_title);
            content = itemView.findViewById(R.id.side_problem_content);
            button = itemView.findViewById(R.id.side_problem_button);
        }
    }
}
