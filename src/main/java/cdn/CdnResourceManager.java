package cdn;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.task.UserResearchHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.DeferredCodec;

/**
 * CDN resources: the dispatch URL serves "<name>_v.json", a map of resource path to version, and
 * the source URL serves the resources; a resource URL carries its known version as "?v=". It also
 * gives the user agent the app's downloads send and logs their failures.
 */
public final class CdnResourceManager {
    /**
     * CDN host; the start command and tests point it at the stand-in server (system property
     * cdn.host).
     */
    public static String host = System.getProperty("cdn.host", "https://cdn.example");
    public final String tag = "CdnResourceManager";
    public final OkHttpClient client = new OkHttpClient();
    public CdnServerSelector serverSelector;
    public boolean inMainland;
    public String selfName;
    public String otherName;
    public String dispatchUrl;
    public String srcUrl;
    public Map<String, Object> selfVersions = new HashMap<>();
    public String deviceIdA;
    public String deviceIdB;

    public static CdnResourceManager getInstance() {
        return Holder.INSTANCE;
    }

    public void selectServer(CdnServer server) {
        serverSelector.select(server);
    }

    public void setServerUrls(String dispatchUrl, String srcUrl) {
        this.dispatchUrl = dispatchUrl;
        this.srcUrl = srcUrl;
    }

    /**
     * A missing or unreadable file gives an empty map.
     */
    public static Map<String, Object> loadSavedVersions(String fileName) {
        try {
            return new ObjectMapper().readValue(new File(DeferredCodec.appContext.getFilesDir(), fileName), Map.class);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /**
     * Fetches the version map of the self or other name and saves it; the survey set-up runs once
     * the request has ended, whatever its outcome.
     */
    public void checkVersion(final boolean self, final UserResearchHelper callback) {
        final String fileName = self ? "saved_self_v.json" : "saved_other_v.json";
        Request request = new Request.Builder().url(dispatchUrl + (self ? selfName : otherName) + "_v.json").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag, "checkVersion: " + e);
                UserResearchHelper.initUserResearch(self);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        ObjectMapper mapper = new ObjectMapper();
                        Map<String, Object> versions = mapper.readValue(response.body().string(), Map.class);
                        mapper.writeValue(new File(DeferredCodec.appContext.getFilesDir(), fileName), versions);
                        if (self) {
                            selfVersions = versions;
                        }
                    }
                } finally {
                    response.close();
                    UserResearchHelper.initUserResearch(self);
                }
            }
        });
    }

    public String getResourceUrl(String path) {
        Object version = selfVersions.get(path);
        return srcUrl + path + (version == null ? "" : "?v=" + version);
    }

    public String getUserAgent() {
        return String.valueOf(System.getProperty("http.agent"));
    }

    public void reportDownloadError(int code, Exception e, String url) {
        Log.e(tag, "download failed " + code + " " + url, e);
    }

    public static final class Holder {
        public static final CdnResourceManager INSTANCE = new CdnResourceManager();
    }
}
