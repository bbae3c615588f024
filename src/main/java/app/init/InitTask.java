package app.init;

import android.view.View;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prilaren.zendavo.bean.FailRestoreConfig;

import com.prilaren.zendavo.activity.LowLightPreviewActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.album.AlbumPreviewActivity;

import app.analytics.AssetReader;
import app.callback.UiActionRunnable;
import app.camera.support.ThreadUtil;
import app.dialog.FailRestoreDialog;

public final class InitTask implements Runnable {
    public final int kind;
    public final Object target;

    public InitTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                // The intro animation has played once.
                ((LowLightPreviewActivity) target).binding.sfvAnimation.setVisibility(View.GONE);
                break;
            case 4:
                // Restore settings was confirmed: the stores are cleared and the app restarts.
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.runOnUiThread(new UiActionRunnable(settingActivity, 3));
                break;
            case 5:
                // The page is back at its fitted size, so paging is allowed again.
                ((AlbumPreviewActivity) target).binding.viewPager.setUserInputEnabled(true);
                break;
            case 7:
                // 190 ms after the rating dialog is created its intro plays; at its end the stars
                // take over and the choices answer (AnimationEndListener).
                ((app.dialog.RatingDialog) target).views.introAnimation.playAnimation();
                break;
            case 6:
                // Reading and parsing run on this background thread; only a parsed config is
                // posted to the dialog. A read or parse failure is only logged.
                FailRestoreDialog dialog = (FailRestoreDialog) target;
                try {
                    String json = AssetReader.readStream(AssetReader.context.getAssets().open("config/fail_restore_config.json"));
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    FailRestoreConfig config = mapper.readValue(json, FailRestoreConfig.class);
                    ThreadUtil.runOnMainThread(() -> dialog.showConfig(config));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
