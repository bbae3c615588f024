/*
 * A Runnable that performs one of six actions on a target, chosen by the case index. The actions
 * forward to a_2.b0, remove an album item, start video playback, load and show a restore-failure
 * config, enable crop controls, or notify that playback started. Case 3 reads and parses a bundled
 * JSON asset on the running thread, then posts the dialog update to the main thread.
 */
package com.applovin.exoplayer2.a;

import android.content.res.AssetManager;

import app.dialog.FailRestoreDialog;

import com.prilaren.zendavo.album.AlbumPreviewActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.bean.FailRestoreConfig;

import app.camera.crop.CropEditor;

import java.io.IOException;
import java.util.Objects;

import app.preview.PreviewController;

import app.analytics.AssetReader;
import app.analytics.DefaultParamsHolder;
import app.analytics.ThreadUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class x0_2 implements Runnable {
    public final int b;
    public final Object c;

    /**
     * The target and index are stored in the reverse of their parameter order, so callers pass the
     * target first.
     */
    public x0_2(Object target, int caseIndex) {
        this.b = caseIndex;
        this.c = target;
    }

    @Override
    public final void run() {
        // Every index outside 0 to 4 falls through to the playback-started listener.
        switch (this.b) {
            case 0:
                a_2.b0((a_2) this.c);
                return;
            case 1:
                AlbumPreviewActivity albumPreviewActivity = (AlbumPreviewActivity) this.c;
                albumPreviewActivity.removeCurrentItem();
                return;
            case 2:
                VideoPreviewViewNew videoPreviewViewNew = (VideoPreviewViewNew) this.c;
                videoPreviewViewNew.startPlayback();
                return;
            case 3:
                FailRestoreDialog billingDialog = (FailRestoreDialog) this.c;
                Objects.requireNonNull(billingDialog);
                // Relies on AssetReader.context being set before this runs.
                AssetManager assets = AssetReader.context.getAssets();
                String str = null;
                try {
                    // A failed read is only logged and leaves str null.
                    str = AssetReader.readStream(assets.open("config/fail_restore_config.json"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FailRestoreConfig failRestoreConfig = null;
                try {
                    ObjectMapper mapper = DefaultParamsHolder.defaultParams;
                    // Unknown JSON fields are ignored. This changes the shared defaultParams
                    // mapper, so other code using it is affected too.
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    failRestoreConfig = mapper.readValue(str, FailRestoreConfig.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When parsing fails, the dialog is left unchanged.
                if (failRestoreConfig == null) {
                    return;
                }
                // The lambda needs an effectively final copy of the parsed config; showConfig runs
                // on the main thread.
                final FailRestoreConfig config = failRestoreConfig;
                ThreadUtils.postOnMain(() -> billingDialog.showConfig(config));
                return;
            case 4:
                CropEditor cropEditor = (CropEditor) this.c;
                // The crop controls are enabled only when the editor is available. Intercepting is
                // turned off, the control view is made VISIBLE (0), and then a history entry is
                // pushed.
                if (!cropEditor.isUnavailable()) {
                    cropEditor.binding.root.setIntercept(false);
                    cropEditor.binding.cropControlView.setVisibility(0);
                    cropEditor.pushHistory();
                    return;
                }
                return;
            default:
                ((PreviewController.Listener) this.c).onPlayStarted();
                return;
        }
    }
}
