/*
 * Finds tutorial resources by id in the list read from config/photo_mode_tutorial.json, and builds
 * paths to each tutorial's before and after images. getTutorial loads the list when it is null or
 * empty and then scans it for a matching id. When no list is available or no id matches, it calls
 * ToastUtil.warmUp and returns null.
 */
package app.camera.settings;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.bean.TutorialRes;

import app.camera.util.CommonUtil;
import app.util.AssetHelper;
import app.util.ToastUtil;
import app.util.UrlUtil;

import e.b.a.a;

import java.io.InputStream;
import java.util.List;

public class TutorialManager {

    public static class Holder {
        public static final TutorialManager instance = new TutorialManager();
    }

    public List<TutorialRes> tutorials;

    private TutorialManager() {
    }

    public static String getBeforeImagePath(TutorialRes tutorial) {
        // Both file paths sit in the scene_mode directory under the app's external files dir; only
        // the file name differs.
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + tutorial.beforeImage;
    }

    public static String getAfterImagePath(TutorialRes tutorial) {
        return App.appContext.getExternalFilesDir("tutorial/scene_mode/") + "/" + tutorial.afterImage;
    }

    public static String getBeforeImageAssetPath(TutorialRes tutorial) {
        // Resolved through UrlUtil instead of the external files dir, with the file name appended
        // directly to the resolved prefix.
        return UrlUtil.resolveUrl("tutorial/scene_mode/") + tutorial.beforeImage;
    }

    public TutorialRes getTutorial(int id) {
        if (tutorials == null || tutorials.size() == 0) {
            loadTutorials();
        }
        if (tutorials == null) {
            ToastUtil.warmUp();
            return null;
        }
        for (TutorialRes res : tutorials) {
            if (id == res.id) {
                return res;
            }
        }
        ToastUtil.warmUp();
        return null;
    }

    public synchronized void loadTutorials() {
        if (tutorials == null || tutorials.size() == 0) {
            // Any exception from opening, reading or parsing is printed and leaves tutorials
            // unchanged, so the next getTutorial call tries again.
            try {
                InputStream is = AssetHelper.instance.openAsset("config/photo_mode_tutorial.json");
                String jsonString = CommonUtil.readStreamContent(is);
                is.close();
                tutorials = a.l(jsonString).r(TutorialRes.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
