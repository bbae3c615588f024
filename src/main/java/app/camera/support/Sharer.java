/*
 * Entry point for sharing. shareFile passes the path to ShareImageTask on ThreadUtil's background
 * pool, which later runs ShareIntentTask on the main thread. That task writes sharedUri and reads
 * activity and chooserTitle from this object. isPackageInstalled checks whether an app is present
 * by scanning the installed packages.
 */
package app.camera.support;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.clicks.BaseCameraActivity;

import java.util.List;

/**
 * 一个简单的分享图片(视频)的工具类。
 * 分享图片或视频。
 * 如果是图片且格式不是jpg,jpeg,png三种，就统一处理为jpg、png。
 * 如果是视频直接分享。
 *
 * 需要在manifest中声明 authorities 为 "${applicationId}.fileprovider" 的 androidx.core.content.FileProvider。
 */
public class Sharer {

    public Uri sharedUri;
    public final Activity activity;

    public final String chooserTitle;

    public Sharer(Activity activity) {
        chooserTitle = "Share";
        this.activity = activity;
    }

    /**
     * A linear scan over getInstalledPackages(0) comparing package names. An empty name returns
     * false at once.
     */
    public static boolean isPackageInstalled(BaseCameraActivity activity, String packageName) {
        if (packageName.isEmpty()) {
            return false;
        } else {
            List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
            if (packages == null || packages.isEmpty()) {
                return false;
            } else {
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    if (packageName.equals(packageInfo.packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void shareFile(String path, int mediaType, String targetPackage) {
        // An empty or null path returns without starting a share, and a failure to submit the task
        // is swallowed.
        if (TextUtils.isEmpty(path)) return;

        try {
            ThreadUtil.runInBackground(new ShareImageTask(mediaType, this, path, targetPackage));
        } catch (Exception e) {
            e.toString();
        }
    }
}
