/*
 * Singleton that holds survey state and talks to the survey service over HTTP. After a survey is
 * fetched, checkListener decides whether this user should be asked, and if so posts a check
 * request; CheckSurveyCallback writes the reply back into checkResponse, surveyPending and the
 * saved cid. preferences, context and baseUrl are public fields that are not set here, so they
 * must be assigned before the listener, getFilesDirPath or saveSurveyCid runs.
 */
package survey;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.task.UserResearchHelper;

import com.prilaren.userresearch.data.model.CheckSurveyNeededRequest;
import com.prilaren.userresearch.data.model.CheckSurveyNeededResponse;
import com.prilaren.userresearch.data.model.SurveyModel;

import cdn.CdnResourceManager;

import java.io.File;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.storage.JsonUtils;
import util.LocaleUtil;

public final class SurveyManager {
	/**
	 * Survey service; the start command and tests point it at the stand-in server (system property
	 * survey.host).
	 */
	public static String host = System.getProperty("survey.host", "https://survey.example");
	/**
	 * The field is volatile so that the double-checked locking in getInstance never hands out a
	 * partly constructed manager.
	 */
	public static volatile SurveyManager instance;
	public final OkHttpClient httpClient;
	public SharedPreferences preferences;
	public String baseUrl;
	public SurveyModel survey;
	public CheckSurveyNeededResponse checkResponse;
	public boolean surveyPending = false;
	public String resourceName;
	public Context context;
	public String filesDirPath;

	public final SurveyCheckListener checkListener = new SurveyCheckListener() {
		@Override
		public final void onResult(boolean result) {
			SurveyManager manager = SurveyManager.this;
			// The stored cid is reset to -1 on every result, failures included, before any other
			// check.
			manager.saveSurveyCid(-1);
			if (result && manager.survey != null) {
				long currentTimeMillis = System.currentTimeMillis();
				// nextInt(100) returns 0 to 99, so with samplePro 30 about 30 in 100 users pass;
				// 100 lets everyone through and 0 lets no one through.
				int nextInt = new Random().nextInt(100);
				String sidKey = Integer.toString(manager.survey.sid);
				// Only within half a day around the survey window and for the sampled share of users
				if (!manager.preferences.getBoolean(sidKey, false) && currentTimeMillis > manager.survey.startTime - 43200000L && currentTimeMillis < manager.survey.endTime + 43200000L && nextInt < manager.survey.samplePro) {
					CheckSurveyNeededRequest checkSurveyNeededRequest = new CheckSurveyNeededRequest();
					checkSurveyNeededRequest.sid = manager.survey.sid;
					checkSurveyNeededRequest.rc = Locale.getDefault().getCountry();
					checkSurveyNeededRequest.lc = LocaleUtil.getLanguageCode();
					manager.postJson(UserResearchHelper.concatTo(new StringBuilder(), manager.baseUrl, "ans/check"), JsonUtils.toJson(checkSurveyNeededRequest), new CheckSurveyCallback(manager));
				}
			}
		}
	};

	public SurveyManager() {
		this.httpClient = new OkHttpClient().newBuilder().connectTimeout(120L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS).build();
	}

	public static SurveyManager getInstance() {
		if (instance == null) {
			synchronized (SurveyManager.class) {
				if (instance == null) {
					instance = new SurveyManager();
				}
			}
		}
		return instance;
	}

	public static void runOnMainThread(Runnable runnable) {
		// Posts the runnable through a new Handler on the main looper, so it runs later on the UI
		// thread, not inline.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public final void postJson(String url, String json, Callback callback) {
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
		Request request = new Request.Builder().url(url).post(body).build();
		// enqueue is asynchronous, so the callback runs later on an OkHttp worker thread, not on
		// the caller's thread.
		this.httpClient.newCall(request).enqueue(callback);
	}

	public final String getResourceFileName() {
		// The split pattern is a regex, so the question mark is escaped. The last piece is
		// returned: for x.json?v=3 that is v=3, and without a query it is the whole URL. A lone ?
		// splits to an empty array, which gives the empty string.
		String []array = CdnResourceManager.getInstance().getResourceUrl("gzy/" + resourceName + ".json").split("\\?");
		if(array.length > 0)
		{
			return array[array.length - 1];
		}
		return "";
	}

	public final String getFilesDirPath() {
		// The path is computed once and cached, so a later change in storage state goes unseen.
		// External storage is preferred when mounted, then internal storage, then the empty
		// string.
		if (filesDirPath == null) {
			File storageDir = null;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				storageDir = context.getExternalFilesDir("");
			}
			if (storageDir == null) {
				storageDir = context.getFilesDir();
			}
			if (storageDir != null) {
				filesDirPath = storageDir.getAbsolutePath();
			} else {
				filesDirPath = "";
			}
		}
		return filesDirPath;
	}

	public final void saveSurveyCid(int cid) {
		// apply updates memory at once but writes to disk asynchronously.
		preferences.edit().putInt("surveyCid", cid).apply();
	}


}
