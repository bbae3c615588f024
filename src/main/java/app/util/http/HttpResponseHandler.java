package app.util.http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import cdn.CdnResourceManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback of CommonUtil.httpGet: a String type gets the body as is, any other type is
 * read by Jackson. Failures are reported to the CDN manager and the callback is not called.
 */
public final class HttpResponseHandler<T> implements Callback {
    public final String url;
    public final RequestCallback<T> callback;
    public final TypeReference<T> type;

    public HttpResponseHandler(String url, RequestCallback<T> callback, TypeReference<T> type) {
        this.url = url;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        CdnResourceManager.getInstance().reportDownloadError(-1, e, url);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            CdnResourceManager.getInstance().reportDownloadError(response.code(), null, url);
            if (body != null) {
                body.close();
            }
            return;
        }
        String text = body.string();
        T result = type.getType() == String.class ? (T) text
                : new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).readValue(text, type);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
