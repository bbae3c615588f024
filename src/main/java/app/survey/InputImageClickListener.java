/*
 * Handles a tap on a free-text question's icon. If the adapter has an image callback, it passes
 * this question's imgUrl to onImageClick; otherwise the tap does nothing. The item is fixed at
 * construction, and a new listener is made on each bind.
 */
package app.survey;

import android.view.View;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.RvQuestionItem;

public final class InputImageClickListener implements View.OnClickListener {
    public final RvQuestionItem item;
    public final SurveyAdapter.InputViewHolder holder;

    public InputImageClickListener(SurveyAdapter.InputViewHolder holder, RvQuestionItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.adapter.imageClickListener != null) {
            UserResearchActivity.SurveyCallback imageListener = this.holder.adapter.imageClickListener;
            String imgUrl = this.item.imgUrl;
            imageListener.onImageClick(imgUrl);
        }
    }
}
