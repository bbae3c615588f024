/*
 * Holds scene-mode tutorials that are parsed lazily from a bundled JSON asset and looked up by id.
 * Each tutorial has a before image and an after image. Their URLs come from the config value for
 * "tutorial/scene_mode/", and they are saved under the same names in the external files directory.
 * A tutorial counts as downloaded only when both local files exist.
 */
package app.billing;

import android.content.Context;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.DownloadInfo;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import com.prilaren.zendavo.util.download.DownloadState;

import app.analytics.AssetReader;
import app.analytics.ToastUtil;
import app.storage.FileUtils;
import app.lifecycle.ConfigHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class TutorialRepository {
    public ArrayList tutorials;

    public final void downloadTutorial(TutorialRes res, camera.gesture.ResultCallback<DownloadState> consumer) {
        ArrayDeque deque = new ArrayDeque();
        // The before image is queued ahead of the after image. Each item pairs a remote URL with
        // the local path that isDownloaded later checks.
        deque.add(new DownloadInfo(getBeforeImageUrl(res), getBeforeImagePath(res)));
        deque.add(new DownloadInfo(ConfigHelper.getConfigValue("tutorial/scene_mode/") + res.afterImage, getAfterImagePath(res)));
        DownloadManager.downloadRes(deque, consumer);
    }

    /**
     * Linear search by id that loads the list lazily. Returns null when no tutorial matches or the
     * list could not be loaded.
     */
    public final TutorialRes findTutorial(int tutorialId) {
        if (this.tutorials == null || this.tutorials.size() == 0) {
            this.loadTutorials();
        }
        // Null here means the asset could not be loaded, and the next call tries again.
        if (this.tutorials == null) {
            return null;
        }
        Iterator iterator = this.tutorials.iterator();
        TutorialRes tutorial;
        do {
            if (!iterator.hasNext()) {
                Context appContext = ToastUtil.appContext;
                return null;
            }
            tutorial = (TutorialRes) iterator.next();
        } while (tutorialId != tutorial.id);
        return tutorial;
    }

    public final synchronized void loadTutorials() {
        if (this.tutorials == null || this.tutorials.size() == 0) {
            // Runs only while the list is empty. Any exception is printed and leaves tutorials
            // unchanged.
            try {
                AssetReader assetReader = AssetReader.INSTANCE;
                InputStream inputStream = assetReader.openAsset("config/photo_mode_tutorial.json");
                String json = FileUtils.readStream(inputStream);
                inputStream.close();
                this.tutorials = (ArrayList) e.b.a.a.l(json).r(TutorialRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static String getAfterImagePath(TutorialRes res) {
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + res.afterImage;
    }

    public static String getBeforeImagePath(TutorialRes res) {
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + res.beforeImage;
    }

    public static String getBeforeImageUrl(TutorialRes res) {
        return ConfigHelper.getConfigValue("tutorial/scene_mode/") + res.beforeImage;
    }

    public final boolean isDownloaded(TutorialRes res) {
        String beforeImagePath = getBeforeImagePath(res);
        String afterImagePath = getAfterImagePath(res);
        // Both images must be present, so after a partial download this returns false and the
        // tutorial has to be downloaded again.
        return new File(beforeImagePath).exists() && new File(afterImagePath).exists();
    }

    public static final class Holder {
        public static final TutorialRepository INSTANCE = new TutorialRepository();
    }
}
