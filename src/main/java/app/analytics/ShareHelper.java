/*
 * Keeps the activity and share settings for sharing, and can check whether a package is installed.
 * shareImage passes the path, share type and extra to ShareImageTask on a background thread. That
 * task then posts a DeferredTask back to the main thread with the path to share.
 */
package app.analytics;

import com.prilaren.zendavo.App;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public final class ShareHelper {

    public final Activity activity;
    public Uri imageUri;
    public String shareTitle = "Share";

    public ShareHelper(Activity activity) {
        Context context = App.appContext;
        this.activity = activity;
    }

    /**
     * Scans the list from getInstalledPackages(0) and compares names exactly. An empty name
     * returns false without a query; a null name throws at isEmpty.
     */
    public static boolean isPackageInstalled(Context context, String packageStr) {
        if (!packageStr.isEmpty()) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            if (packages != null && !packages.isEmpty()) {
                for (int i = 0; i < packages.size(); i++) {
                    if (packageStr.equals(packages.get(i).packageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /*-----------------------分享图片-----------------------*/
    public void shareImage(final String imagePath, final int shareType, final String shareExtra) {
        // A null or empty path starts nothing.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        try {
            ThreadUtils.executeOnBackground(new ShareImageTask(this, imagePath, shareType, shareExtra));
        } catch (Exception e) {
            e.toString();
        }
    }
}
