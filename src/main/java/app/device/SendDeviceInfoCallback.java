/*
 * Handles the reply to an OkHttp call. Any response, whatever its status, sets the
 * SP_SEND_DEVICE_INFO flag in the given preferences and closes the response, while a failure
 * changes nothing.
 */
package app.device;

import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class SendDeviceInfoCallback implements Callback {

    public final SharedPreferences sp;

    public SendDeviceInfoCallback(SharedPreferences sp) {
        this.sp = sp;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        sp.edit().putBoolean("SP_SEND_DEVICE_INFO", true).apply();
        response.close();
    }

}
