/*
 * A Runnable whose taskType chooses the work. Type 0 parses an asset into string settings kept in
 * TimeUtils, and any other value shows a short toast from a string resource, reusing one shared
 * Toast.
 */
package app.startup;

import app.ads.TimeUtils;

import app.storage.JsonUtils;

import app.camera.support.ToastUtil;

import android.widget.Toast;

import com.prilaren.utils.EncryptShaderUtil;

import java.io.IOException;
import java.util.Map;

public final class StartupTask implements Runnable {
    public final int taskType;

    public StartupTask(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0 : {
                String shaderCode = EncryptShaderUtil.instance.getShaderStringFromAsset("y.json");
                try {
                    // A parse failure is only logged and a null result is skipped, and in both
                    // cases the TimeUtils fields keep their old values.
                    Map<String, String> config = JsonUtils.parseJson(shaderCode, Map.class);
                    if (config != null) {
                        TimeUtils.currentText = config.get("fs");
                        String strValue = config.get("ws");
                        TimeUtils.previousText = config.get("iv");
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                try {
                    // The toast is created once with the app context and cancelled before reuse,
                    // so the new text replaces the one on screen instead of waiting in a queue.
                    if (ToastUtil.pendingToast == null) {
                        ToastUtil.pendingToast = Toast.makeText(ToastUtil.appContext, "", Toast.LENGTH_SHORT);
                    }
                    else {
                        ToastUtil.pendingToast.cancel();
                    }
                    ToastUtil.pendingToast.setDuration(Toast.LENGTH_SHORT);
                    ToastUtil.pendingToast.setText(2131755390);
                    ToastUtil.pendingToast.show();
                }
                catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
