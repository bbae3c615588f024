/*
 * Finishes the hosting activity when the survey title's back button is tapped, reaching it by
 * casting the adapter's back listener to UserResearchActivity.BackCallback.
 */
package research.adapter;

import android.view.View;

import com.prilaren.userresearch.UserResearchActivity;

/**
 * SurveyAdapter中点击返回按钮的监听器
 */
public final class BackClickListener implements View.OnClickListener {
    public final SurveyAdapter.TitleViewHolder holder;
 
    public BackClickListener(SurveyAdapter.TitleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SurveyAdapter.OnBackListener backListener = holder.getAdapter().backListener;
        // A null back listener leaves the tap without any effect.
        if (backListener != null) {
            ((UserResearchActivity.BackCallback) backListener).getActivity().finish();
        }
    }
}
