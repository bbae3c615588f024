/*
 * Handles the reply to an answer submission and posts a dialog task to the main thread: one task
 * for a network failure, one for success and one for a rejected answer.
 */
package survey;

import app.task.ActionTask;
import app.task.DispatchRunnable2;
import app.task.UiTask;

import com.prilaren.userresearch.UserResearchActivity;
import com.prilaren.userresearch.data.model.SendSurveyAnsResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.storage.JsonUtils;

public final class SendAnswerCallback implements Callback {
	public final SurveyManager manager;
	public final UserResearchActivity.ResearchDialog callback;

	public SendAnswerCallback(SurveyManager surveyManager, UserResearchActivity.ResearchDialog callback) {
		this.manager = surveyManager;
		this.callback = callback;
	}
	@Override
	public final void onFailure(Call call, IOException e) {
		SurveyManager.runOnMainThread(new DispatchRunnable2(7, callback));
	}
	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		if (response.body() != null) {
			SendSurveyAnsResponse sendSurveyAnsResponse = JsonUtils.fromJson(response.body().string(), SendSurveyAnsResponse.class);
			SurveyManager surveyManager = manager;
			// With no body or a null parsed reply, nothing is posted, so the dialog receives no
			// outcome.
			if (sendSurveyAnsResponse != null) {
				Object object = callback;
				// Success needs both resultCode 100 and data 1. The sid key set to true here is
				// the one the manager's check listener reads to skip surveys already answered.
				if (sendSurveyAnsResponse.resultCode == 100 && sendSurveyAnsResponse.data == 1) {
					String sidKey = Integer.toString(surveyManager.survey.sid);
					surveyManager.preferences.edit().putBoolean(sidKey, true).apply();
					SurveyManager.runOnMainThread(new ActionTask(13, object));
				} else {
					SurveyManager.runOnMainThread(new UiTask(6, object));
				}
			}
		}
	}
}
