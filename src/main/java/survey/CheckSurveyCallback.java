/*
 * Handles the reply to the survey-needed check. It parses the reply into the manager, and when the
 * server reports success and the check is enabled, marks a survey as pending for the content id
 * the server names. Failures are ignored, so a network error leaves the manager unchanged.
 */
package survey;

import app.player.SafeTask;

import com.prilaren.userresearch.data.model.CheckSurveyNeededResponse;
import com.prilaren.userresearch.data.model.SurveyContent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.storage.JsonUtils;

public final class CheckSurveyCallback implements Callback {

    public final SurveyManager manager;

    public CheckSurveyCallback(SurveyManager surveyManager) {
        this.manager = surveyManager;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        SurveyManager surveyManager = manager;
        String responseBody;
        if (response.body() != null) {
            System.currentTimeMillis();
            responseBody = response.body().string();
            // The parsed reply is stored before any check, so it replaces the previous one even
            // when it is then rejected.
            surveyManager.checkResponse = JsonUtils.fromJson(responseBody, CheckSurveyNeededResponse.class);
            if (surveyManager.checkResponse == null || surveyManager.survey == null) return;
            boolean enabled = surveyManager.checkResponse.data.enabled;
            if (surveyManager.checkResponse.resultCode != Integer.parseInt("100") || !enabled) return;

            new Thread(new SafeTask(4, this, responseBody)).start();
            // Only the first content whose contentId equals the returned cid is used; if none
            // matches, surveyPending and the saved cid are left as they were.
            for (SurveyContent surveyContent : surveyManager.survey.svContents) {
                if (surveyManager.checkResponse.data.cid == surveyContent.contentId) {
                    surveyManager.surveyPending = true;
                    surveyManager.saveSurveyCid(surveyContent.contentId);
                    return;
                }
            }
        }
    }

}
