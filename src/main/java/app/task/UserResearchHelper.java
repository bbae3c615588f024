/*
 * Groups small static helpers with two callback roles: parse hands JSON reading to
 * ReportJsonParser, and extract turns the installer package into a string. Startup passes an
 * instance to the CDN version checks. initUserResearch fills in SurveyManager from the app
 * context. When the locally saved resource version matches, it dispatches the stored survey;
 * otherwise it fetches the survey JSON from a CDN URL through the manager's HTTP client.
 */
package app.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.google.firebase.FirebaseCommonRegistrar;
import com.prilaren.zendavo.App;

import java.io.IOException;

import okhttp3.Request;

import app.firebase.VersionComponent;
import app.report.ReportJsonParser;
import app.clicks.DispatchRunnable;
import cdn.CdnResourceManager;
import research.UserResearchManager;
import survey.FetchSurveyCallback;
import survey.SurveyCheckListener;
import survey.SurveyManager;

public final class UserResearchHelper implements VersionComponent.Extractor, ReportJsonParser.ObjectParser
{
    public UserResearchHelper() {
    }

    /**
     * Ids 4 and 5 count as terminal and 1 to 3 do not; any other value throws NullPointerException
     * through throw null.
     */
    public static boolean isTerminal(final int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 4:
            case 5: {
                return true;
            }
            case 1:
            case 2:
            case 3: {
                return false;
            }
        }
    }

    /**
     * Names exist only for ids 1 to 4; 5 and every other value throw NullPointerException.
     */
    public static String getStateName(final int n) {
        switch (n) {
            default: {
                throw null;
            }
            case 4: {
                return "unspecified";
            }
            case 3: {
                return "onePixel";
            }
            case 2: {
                return "definedByJavascript";
            }
            case 1: {
                return "beginToRender";
            }
        }
    }

    /**
     * Appends both strings and returns the whole builder, not just the two parts: with "a" already
     * in it, "b" and "c" give "abc", and the builder keeps that text.
     */
    public static String concatTo(final StringBuilder sb, String string, final String str) {
        final String str2 = str;
        sb.append(string);
        string = str2;
        sb.append(string);
        return sb.toString();
    }

    @Override
    public Object parse(final JsonReader jsonReader) throws IOException {
        return ReportJsonParser.readObject(jsonReader);
    }

    @Override
    public String extract(final Context context) {
        // The installer name is null when none is recorded, which yields an empty string;
        // otherwise it goes through FirebaseCommonRegistrar.a.
        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        String s;
        if (installerPackageName != null) {
            s = FirebaseCommonRegistrar.a(installerPackageName);
        }
        else {
            s = "";
        }
        return s;
    }

    public static void initUserResearch(final boolean enabled) {
        if (enabled) {
            final UserResearchManager researchManager = UserResearchManager.getInstance();
            final Context context = App.appContext;
            // A missing name is logged and replaced by an empty string, so later reads see no
            // null.
            if (researchManager.gzyName == null) {
                Log.e("UserResearchManager", "gzyName\u521d\u59cb\u5316\u5931\u8d25");
                researchManager.gzyName = "";
            }
            final SurveyManager instance = SurveyManager.getInstance();
            instance.context = context;
            instance.resourceName = context.getPackageName();
            instance.preferences = context.getSharedPreferences("UserResearchManager", Context.MODE_PRIVATE);
            // Service requests use the shared host with "/service/" appended.
            instance.baseUrl = SurveyManager.host + "/service/";
            final SurveyCheckListener checkListener = instance.checkListener;
            final String resourceFileName = instance.getResourceFileName();
            // A matching saved version means no download is needed; the stored survey is
            // dispatched only if a survey id was saved, since -1 means none.
            if (!TextUtils.isEmpty(resourceFileName) && resourceFileName.equals(instance.preferences.getString("localJsonVersion", ""))) {
                if (instance.preferences.getInt("surveyCid", -1) != -1) {
                    new Thread(new DispatchRunnable(6, instance)).start();
                }
            }
            else {
                final String resourceUrl = CdnResourceManager.getInstance().getResourceUrl("gzy/" + instance.resourceName + ".json");
                final FetchSurveyCallback callback = new FetchSurveyCallback(instance, checkListener);
                String requestUrl = resourceUrl;
                // A URL without a query marker gets "?" appended, so ".../app.json" becomes
                // ".../app.json?".
                if (!resourceUrl.contains("?")) {
                    requestUrl = resourceUrl.concat("?");
                }
                final Request build = new Request.Builder().url(new StringBuilder(requestUrl).toString()).get().build();
                instance.httpClient.newCall(build).enqueue(callback);
            }
            // Marked initialized as soon as the request is queued, before its callback runs.
            researchManager.initialized = true;
        }
    }
}
