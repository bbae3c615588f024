/*
 * Serializes a DeviceInfoRequest to JSON and posts it as the multipart form field "data" to host
 * plus /deviceInfo/v3/add. The callback receives the response asynchronously. The OkHttp client is
 * an instance field and is set only on ClientHolder.INSTANCE, so upload should be called on that
 * instance.
 */
package app.deviceinfo.upload;

import android.text.TextUtils;
import android.util.Log;

import app.device.SendDeviceInfoCallback;
import app.storage.JsonUtils;

import com.fasterxml.jackson.core.JsonProcessingException;

import com.prilaren.deviceinfo.http.request.DeviceInfoRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

//设备信息的上传
public final class DeviceInfoUploader {

    public OkHttpClient client;

    /** The device-info server; the system property deviceinfo.host points it elsewhere (the loopback stand-in). */
    public static String host = System.getProperty("deviceinfo.host", "https://apptrace.example");

    /**
     * INSTANCE and its 45-second-timeout client are created when ClientHolder is first used, and
     * the JVM does that once and thread-safely.
     */
    public static final class ClientHolder {

        public static final DeviceInfoUploader INSTANCE;

        static {
            INSTANCE = new DeviceInfoUploader();
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(45, TimeUnit.SECONDS)
                    .writeTimeout(45, TimeUnit.SECONDS);
            INSTANCE.client = builder.build();
        }

    }

    public final void upload(DeviceInfoRequest request, SendDeviceInfoCallback callback) {
        String json = null;
        try {
            json = JsonUtils.toJsonOrThrow(request);
        } catch (JsonProcessingException e) {
            Log.e(" json序列化错误", e.toString());
        }
        if (!TextUtils.isEmpty(json)) {
            //不等于空才上传呀
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("data", json)
                    .build();
            Request httpRequest = new Request.Builder()
                    .url(host + "/deviceInfo/v3/add")
                    .header("X-App-Edition", "1")
                    .header("X-OS", "a")
                    .post(body)
                    .build();
            client.newCall(httpRequest).enqueue(callback);
        }
    }
}
