/*
 * Sends the image address of a tapped multi-choice option to the survey host's onImageClick. The
 * tap is dropped when the option has no data, no listener or no host.
 */
package app.research.ui;

import android.view.View;

import app.survey.MultiOptionListener;

import com.prilaren.userresearch.UserResearchActivity.SurveyCallback;
import com.prilaren.userresearch.data.model.Option;

// Forwards taps on a multi-choice option's image to the survey host.
public final class OptionImageListener implements View.OnClickListener {
    public final OptionView option;
    public OptionImageListener(OptionView option) { this.option = option; }
    @Override public void onClick(View v) {
        Option data = option.option;
        if (data != null) {
            MultiOptionListener listener = option.listener;
            if (listener != null) {
                String path = data.imgUrl;
                // The holder and its adapter are read without null checks; only the final host
                // reference is tested, and a null imgUrl is passed on as is.
                SurveyCallback host = listener.holder.adapter.imageClickListener;
                if (host != null) {
                    host.onImageClick(path);
                }
            }
        }
    }
}
