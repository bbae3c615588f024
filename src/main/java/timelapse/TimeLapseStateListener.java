/*
 * Chooses what the time-lapse layout does for a reported Integer state. If the question flag is
 * set, it refreshes capture info only on state 1 and then clears the flag. Otherwise state 1
 * refreshes, hides the layout and opens a tutorial dialog whose dismissal runs ShowLayoutRunnable.
 * State 0 shows the layout's tutorial dialog.
 */
package timelapse;

import android.view.View;

import com.prilaren.zendavo.function.timelapse.TimeLapsLayout;

import camera.gesture.ResultCallback;
import app.tutorial.TutorialDialog;

public final class TimeLapseStateListener implements ResultCallback<Integer> {

    public final TimeLapsLayout layout;

    public TimeLapseStateListener(TimeLapsLayout timeLapsLayout) {
        this.layout = timeLapsLayout;
    }

    @Override
    public final void onResult(Integer state) {
        if (this.layout.questionClicked) {
            // The comparison unboxes state, so a null value throws here.
            if (state == 1) {
                this.layout.refreshCaptureInfo();
            }
            this.layout.questionClicked = false;
        } else if (state == 1) {
            this.layout.refreshCaptureInfo();
            this.layout.setVisibility(View.INVISIBLE);
            TutorialDialog tutorialDialog = new TutorialDialog(this.layout.context);
            tutorialDialog.dismissListener = new ShowLayoutRunnable(this.layout);
            tutorialDialog.show();
        } else if (state == 0) {
            this.layout.showTutorialDialog();
        }
    }
}
