/*
 * Shows questions as text rows in a RecyclerView and attaches an OptionClickListener to each row
 * on bind. selectedQuestion and listener are shared state: the click listener reads the listener
 * and sets selectedQuestion, which stops further taps from acting.
 */
package app.feedback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import com.prilaren.feedback.http.response.AppQuestion;
import com.risingcabbage.hd.camera.R;

import java.util.List;

public final class OptionQuestionAdapter extends RecyclerView.Adapter {

    public List<AppQuestion> questions;
    /**
     * Null until the first row is tapped; once set, taps do nothing.
     */
    public AppQuestion selectedQuestion = null;
    public SelectionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_question, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppQuestion question = questions.get(position);
        ((OptionViewHolder) holder).contentText.setText(question.getContent());
        // Binding again replaces the row's listener with one for the newly bound question.
        holder.itemView.setOnClickListener(new OptionClickListener((OptionViewHolder) holder, question));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return questions != null ? questions.size() : 0;
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;

        public OptionViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
        }

        /**
         * The inner non-static class reaches its owning adapter this way.
         */
        OptionQuestionAdapter getAdapter() {
            return OptionQuestionAdapter.this;
        }
    }

    /** 选项对话被选择 */
    public interface SelectionListener {
    }
}
