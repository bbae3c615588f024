package researchholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.risingcabbage.hd.camera.R;

/**
 * Row of one survey question: its title, its picture with the loading icon, and the box that
 * holds the options or the text field.
 */
public class QuestionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView leftIconView;
    public final ImageView rightIconView;
    public final ViewGroup containerView;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.side_question_title);
        leftIconView = itemView.findViewById(R.id.side_question_image);
        rightIconView = itemView.findViewById(R.id.side_question_loading);
        containerView = itemView.findViewById(R.id.side_question_options);
    }
}
