/*
 * Supplies the scene-mode tutorials listed in an asset JSON file and fetches their images. The
 * list is parsed lazily into the single Holder.INSTANCE. Each tutorial's before and after images
 * map to a local file in the app's external "tutorial/scene_mode/" directory. They also map to a
 * remote address made from the configured value for that same key plus the image name, and
 * downloadTutorial queues both images with DownloadManager.
 */
package app.billing;

import android.content.Context;

import app.camera.support.AssetReader;
import app.camera.support.ToastUtil;
import app.lifecycle.ConfigHelper;
import camera.gesture.ResultCallback;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.DownloadInfo;
import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadManager;
import util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class TutorialManager {
    public ArrayList tutorials;

    public static final class Holder {
        public static final TutorialManager INSTANCE = new TutorialManager();
    }

    public final synchronized void loadTutorials() {
        // Parses only while the list is null or empty. Any exception leaves the list unchanged, so
        // a later call retries.
        if (this.tutorials == null || this.tutorials.size() == 0) {
            try {
                InputStream is = AssetReader.instance.openAsset("config/photo_mode_tutorial.json");
                String json = FileUtils.readStream(is);
                is.close();
                this.tutorials = (ArrayList) e.b.a.a.l(json).r(TutorialRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isTutorialDownloaded(TutorialRes tutorial) {
        // Both files must exist, so a tutorial with only one image present still counts as not
        // downloaded.
        return new File(getBeforeImagePath(tutorial)).exists() && new File(getAfterImagePath(tutorial)).exists();
    }

    public static void downloadTutorial(TutorialRes tutorial, ResultCallback callback) {
        ArrayDeque list = new ArrayDeque();
        // The before image is queued first, then the after image, whose address is built the same
        // way as in getBeforeImageUrl.
        list.add(new DownloadInfo(getBeforeImageUrl(tutorial), getBeforeImagePath(tutorial)));
        list.add(new DownloadInfo(ConfigHelper.getConfigValue("tutorial/scene_mode/") + tutorial.afterImage, getAfterImagePath(tutorial)));
        DownloadManager.downloadRes(list, callback);
    }

    public static String getAfterImagePath(TutorialRes tutorial) {
        // For example, afterImage "b.jpg" resolves to the external files directory's
        // "tutorial/scene_mode" folder plus "/b.jpg".
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + tutorial.afterImage;
    }

    public static String getBeforeImagePath(TutorialRes tutorial) {
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + tutorial.beforeImage;
    }

    public static String getBeforeImageUrl(TutorialRes tutorial) {
        return ConfigHelper.getConfigValue("tutorial/scene_mode/") + tutorial.beforeImage;
    }

    /**
     * Linear search by id. Reloads first when the list is empty, and returns null when no entry
     * matches or the list could not be loaded.
     */
    public final TutorialRes getTutorialById(int i) {
        if (this.tutorials == null || this.tutorials.size() == 0) {
            loadTutorials();
        }
        // A failed load can leave the list null.
        if (this.tutorials == null) {
            return null;
        }
        Iterator it = this.tutorials.iterator();
        while (it.hasNext()) {
            TutorialRes tutorial = (TutorialRes) it.next();
            // The first tutorial with a matching id is returned.
            if (i == tutorial.id) {
                return tutorial;
            }
        }
        Context context = ToastUtil.appContext;
        return null;
    }
}
