/*
 * Handles the reply to the survey download by parsing the body into the manager's survey and
 * reporting success or failure to the listener.
 */
package survey;

import player.WorkerTask;

import com.prilaren.userresearch.data.model.SurveyModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.storage.JsonUtils;

public final class FetchSurveyCallback implements Callback {
	public final SurveyManager manager;
	public final SurveyCheckListener callback;
	public FetchSurveyCallback(SurveyManager surveyManager, SurveyCheckListener surveyCheckListener) {
		this.manager = surveyManager;
		this.callback = surveyCheckListener;
	}
	@Override
	public final void onFailure(Call call, IOException e) {
		this.callback.onResult(false);
	}
	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		SurveyManager surveyManager = manager;
		SurveyCheckListener surveyCheckListener = callback;
		// With no body neither branch runs, so the listener gets no result at all.
		if (response.body() != null) {
			String responseBody = response.body().string();
			System.currentTimeMillis();
			try {
				// An exception from parsing, from starting the thread or from the listener itself
				// is caught and reported as false, so a listener that throws on true is called a
				// second time with false.
				surveyManager.survey = JsonUtils.fromJson(responseBody, SurveyModel.class);
				new Thread(new WorkerTask(7, this, responseBody)).start();
				surveyCheckListener.onResult(true);
			} catch (Exception e) {
				e.printStackTrace();
				surveyCheckListener.onResult(false);
			}
		}
	}
}
