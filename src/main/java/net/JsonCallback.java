/*
 * Serves two roles through three untyped fields. As the OkHttp Callback built by JsonHttp, the
 * fields hold the URL, a ConfigDownloadCallback and a StringTypeReference. In that role, failures
 * and non-success codes are reported to CdnResourceManager, and a successful body is converted to
 * the requested type and handed to the listener. As a Provider, the same fields are read as
 * providers, whose results, together with a new clock and ViewUtils, build a TransportRuntime.
 * Each role casts the fields to its own types, so an instance works only in the role it was
 * constructed for.
 */
package net;

import app.billing.ConfigDownloadCallback;
import app.billing.StringTypeReference;
import app.media.ViewUtils;
import app.screen.SettingListLayoutBinding;

import com.google.android.gms.internal.ads.AppConfigProvider;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import transport.TransportRuntime;

import util.JsonUtils;

import inject.Provider;

import config.AppConfig;

import component.ComponentHolder;
import component.ComponentHolderProvider;
import component.Scheduler;

import clock.UptimeClock;

import cdn.CdnResourceManager;

public final class JsonCallback implements Callback, Provider {

    public final Object url;
    public final Object listener;
    public final Object type;

    public JsonCallback(Object url, Object listener, Object type) {
        this.url = url;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Transport failures are reported with code -1 and the exception, and the listener is not
        // called.
        CdnResourceManager.getInstance().reportDownloadError(-1, e, (String) this.url);
        e.getMessage();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Status codes outside 200–299 are reported here, and the check below then returns without
        // calling the listener.
        if (!response.isSuccessful()) {
            CdnResourceManager.getInstance().reportDownloadError(response.code(), null, (String) this.url);
        }
        ResponseBody body = response.body();
        ConfigDownloadCallback listener = (ConfigDownloadCallback) this.listener;
        if (body == null || !response.isSuccessful()) {
            new NullPointerException("Response body is Null").getMessage();
            // Closed when present so the connection is released even though the body is never
            // read.
            if (body != null) {
                body.close();
            }
            return;
        }
        try {
            // string() reads the whole body into memory and closes it.
            String responseStr = body.string();
            TypeReference<?> type = (StringTypeReference) this.type;
            Object result;
            // Uses exact Class comparison: String, JSONObject and JSONArray are built directly,
            // and any other type, including generic ones, goes through JsonUtils.fromJsonType.
            if (type.getType() == String.class) {
                result = responseStr;
            } else if (type.getType() == JSONObject.class) {
                result = new JSONObject(responseStr);
            } else if (type.getType() == JSONArray.class) {
                result = new JSONArray(responseStr);
            } else {
                result = JsonUtils.fromJsonType(responseStr, type);
            }
            listener.onResult(result);
            return;
        } catch (Exception e) {
            // Catches parse errors and exceptions thrown by onResult alike; neither is reported
            // further.
            e.getMessage();
            return;
        }
    }

    @Override
    public Object get() {
        // Every call builds a new TransportRuntime along with new clock and ViewUtils instances.
        UptimeClock clock = new UptimeClock();
        ViewUtils eventGDTLogger = new ViewUtils();
        AppConfig jsonSerializer = (AppConfig) ((AppConfigProvider) this.url).get();
        ComponentHolder schemaManager = (ComponentHolder) ((ComponentHolderProvider) this.listener).get();
        Scheduler clientHealthMetricsStore = (Scheduler) ((SettingListLayoutBinding) this.type).get();
        return new TransportRuntime(clock, eventGDTLogger, jsonSerializer, schemaManager, clientHealthMetricsStore);
    }
}
