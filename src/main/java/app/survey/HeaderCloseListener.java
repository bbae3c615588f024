/*
 * Closes the survey screen when the header's close button is tapped. It does this by finishing the
 * activity held in the adapter's headerListener callback. When that callback is null, the tap is
 * ignored.
 */
package app.survey;

import android.view.View;

import com.prilaren.userresearch.UserResearchActivity;

public final class HeaderCloseListener implements View.OnClickListener {
    public final SurveyAdapter.HeaderViewHolder headerHolder;

    public HeaderCloseListener(SurveyAdapter.HeaderViewHolder headerHolder) {
        this.headerHolder = headerHolder;
    }

    @Override
    public final void onClick(View view) {
        if (this.headerHolder.adapter.headerListener != null) {
            UserResearchActivity.ActionCallback browseStatus = this.headerHolder.adapter.headerListener;
            browseStatus.activity.finish();
        }
    }
}
