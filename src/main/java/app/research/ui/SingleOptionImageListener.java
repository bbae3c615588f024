/*
 * Sends the image address of a tapped single-choice option to the survey host's onImageClick. The
 * tap is dropped when the option has no data, no listener or no host.
 */
package app.research.ui;

import android.view.View;

import app.survey.SingleOptionListener;

import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;
import com.prilaren.userresearch.data.model.Option;

// Forwards taps on a single-choice option's image to the survey host.
public final class SingleOptionImageListener implements View.OnClickListener {
    public final SingleOptionView optionView;
    public SingleOptionImageListener(SingleOptionView optionView) { this.optionView = optionView; }
    @Override public void onClick(View v) {
        Option data = optionView.option;
        if (data != null) {
            SingleOptionListener listener = optionView.listener;
            if (listener != null) {
                String path = data.imgUrl;
                // The holder and adapter are read without null checks; only the host is tested,
                // and a null imgUrl is passed on unchanged.
                SurveyCallback host = listener.holder.adapter.imageClickListener;
                if (host != null) {
                    host.onImageClick(path);
                }
            }
        }
    }
}
