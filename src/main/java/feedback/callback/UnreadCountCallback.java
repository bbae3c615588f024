package feedback.callback;

import app.callbacks.BadgeUpdateTask;
import app.callbacks.SettingActivityCallback;
import net.HttpClient.HttpCallback;
import app.settings.SettingCallback;

import org.json.JSONObject;

public final class UnreadCountCallback implements HttpCallback {
    public final SettingCallback page;

    public UnreadCountCallback(SettingCallback page) {
        this.page = page;
    }

    @Override
    public void onSuccess(String response) {
        int unReadCount = 0;
        try {
            JSONObject resp = new JSONObject(response);
            unReadCount = resp.optInt("unread");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (page == null) return;
        SettingActivityCallback callback = (SettingActivityCallback) page;
        callback.settingActivity.runOnUiThread(new BadgeUpdateTask(callback, unReadCount));
    }

    @Override
    public void onFailure(String err) {
        if (page == null) return;
        SettingActivityCallback callback = (SettingActivityCallback) page;
        callback.settingActivity.runOnUiThread(new BadgeUpdateTask(callback, 0));
    }
}
