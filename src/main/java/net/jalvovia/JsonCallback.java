/*
 * OkHttp callback that turns an HTTP reply into a typed result for a HttpUtils.HttpCallback.
 * Transport failures and non-2xx codes are reported to CdnResourceManager with the request URL and
 * then sent to HttpUtils.onError. A successful body is read as text, parsed by parseResponse, and
 * passed to onSuccess after the callback is cast to ConfigCallback.
 */
package net.jalvovia;

import app.billing.ConfigCallback;
import app.storage.JsonUtils;
import cdn.CdnResourceManager;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallback<T> implements Callback {

    private final String url;
    private final HttpUtils.HttpCallback<T> callback;
    private final TypeReference<T> type;

    public JsonCallback(String url, HttpUtils.HttpCallback<T> callback, TypeReference<T> type) {
        this.url = url;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure such as a timeout has no HTTP status, so -1 is reported along with
        // the exception.
        CdnResourceManager.getInstance().reportDownloadError(-1, e, url);
        HttpUtils.onError(e, callback);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            CdnResourceManager.getInstance().reportDownloadError(response.code(), null, url);
        }

        ResponseBody body = response.body();
        // A non-2xx reply that has a body also takes this path, with the "Response body is Null"
        // message. The body is closed here because it will not be read.
        if (body == null || !response.isSuccessful()) {
            HttpUtils.onError(new NullPointerException("Response body is Null"), callback);
            if (body != null) {
                body.close();
            }
            return;
        }

        try {
            // string() reads the whole body and closes it.
            String responseString = body.string();

            Object result = parseResponse(responseString, type);

            ((ConfigCallback) callback).onSuccess(result);
        } catch (Exception e) {
            // Parse errors and a callback that is not a ConfigCallback both end up here.
            HttpUtils.onError(e, callback);
        }
    }

    /**
     * The branch is chosen by the exact reflected type. TypeReference<String> returns the raw
     * text, JSONObject and JSONArray are parsed with org.json, and anything else, such as
     * List<Item>, goes to Jackson.
     */
    private <T> T parseResponse(String responseString, TypeReference<T> type) throws IOException, JSONException {
        Type t = type.getType();
        T result;

        if (t == String.class) {
            result = (T) responseString;
        } else if (t == JSONObject.class) {
            result = (T) new JSONObject(responseString);
        } else if (t == JSONArray.class) {
            result = (T) new JSONArray(responseString);
        } else {
            result = JsonUtils.parseJsonType(responseString, type);
        }
        return result;
    }
}
