/*
 * Runs one of three jobs chosen by kind, with errors, first and second cast per branch. Kind 0
 * passes two strings to MainActivity.handleRequest. Kind 1 creates a decoder's SurfaceTexture and
 * Surface on the renderer's texture and counts down a latch; if that fails, it stores the error in
 * a one-element array instead. Any other kind parses a survey and its check response from JSON. It
 * then marks the survey pending when the saved content id matches and the time window allows.
 */
package app.task;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.userresearch.data.model.CheckSurveyNeededResponse;
import com.prilaren.userresearch.data.model.SurveyContent;
import com.prilaren.userresearch.data.model.SurveyModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import app.export.VideoDecoder;
import app.export.VideoRenderer;
import survey.SurveyManager;
import util.JsonUtils;

public final class TaskRunnable implements Runnable {
    /**
     * Its type depends on kind: a String for kind 0 and the default branch, and a one-element
     * Exception array for kind 1.
     */
    public final Serializable errors;
    public final Object first;
    public final Object second;
    public final int kind;

    public TaskRunnable(int kind, Serializable errors, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.errors = errors;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int requestCode = MainActivity.requestCode;
                ((MainActivity) first).handleRequest((String) second, (String) errors);
                return;
            case 1:
                CountDownLatch countDownLatch = (CountDownLatch) second;
                VideoRenderer videoRenderer = (VideoRenderer) first;
                try {
                    VideoDecoder videoDecoder = videoRenderer.decoder;
                    // Uses the first texture id of the renderer's blitter, so that texture must
                    // exist before this runs.
                    int textureId = videoRenderer.blitter.texId[0];
                    videoDecoder.surfaceTexture = new SurfaceTexture(textureId);
                    videoDecoder.surfaceTexture.setOnFrameAvailableListener(videoDecoder.frameListener);
                    videoDecoder.surface = new Surface(videoDecoder.surfaceTexture);
                    // Counted down only after the decoder's texture listener and surface are in
                    // place.
                    countDownLatch.countDown();
                    return;
                } catch (Exception e) {
                    Log.e("VideoRenderer", "init: ", e);
                    ((Exception[]) errors)[0] = e;
                    return;
                }
            default:
                SurveyManager surveyManager = (SurveyManager) first;
                // Both fields are assigned before the null check below, so DispatchRunnable kind 2
                // sees the same parsed values.
                surveyManager.survey = (SurveyModel) JsonUtils.fromJson(SurveyModel.class, (String) second);
                surveyManager.checkResponse = (CheckSurveyNeededResponse) JsonUtils.fromJson(CheckSurveyNeededResponse.class, (String) errors);
                SurveyModel surveyModel = surveyManager.survey;
                if (surveyModel != null && surveyManager.checkResponse != null) {
                    // Searches the survey's contents for one whose contentId equals the stored
                    // surveyCid (default -1); if none matches, the method returns without changing
                    // any flag.
                    Iterator<SurveyContent> it = surveyModel.svContents.iterator();
                    SurveyContent content;
                    do {
                        if (!it.hasNext()) {
                            return;
                        }
                        content = it.next();
                    } while (surveyManager.preferences.getInt("surveyCid", -1) != content.contentId);
                    long currentTimeMillis = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    sb.append(surveyManager.survey.sid);
                    // The survey id as text is a preferences key; a true value under it skips the
                    // pending check.
                    String sidKey = sb.toString();
                    if (!surveyManager.preferences.getBoolean(sidKey, false)) {
                        SurveyModel surveyModel2 = surveyManager.survey;
                        // accepted up to 12 hours before the start and after the end
                        if (currentTimeMillis > surveyModel2.startTime - 43200000L && currentTimeMillis < surveyModel2.endTime + 43200000L) {
                            surveyManager.surveyPending = true;
                            return;
                        }
                    }
                    // Reached when the survey's key is already true or the time is outside the
                    // window; -1 is then passed to saveSurveyCid.
                    surveyManager.saveSurveyCid(-1);
                    return;
                }
                return;
        }
    }
}
