/*
 * Shares a media file through the system chooser when run, and records the URI it built on the
 * owning ShareHelper. The constructor fixes mode to 1. count picks the MIME type, item is the file
 * path, and extra is an optional target package.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.analytics.ShareHelper;
import com.prilaren.zendavo.App;

import java.io.File;

public final class DeferredTask implements Runnable {
    public final int count;
    public final Object item;
    public final Object extra;
    public final int mode;
    public final Object owner;

    // ShareHelper
    public DeferredTask(ShareHelper owner, int count, String item, String extra) {
        mode = 1;
        this.owner = owner;
        this.count = count;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public void run() {
        ShareHelper helper = (ShareHelper)owner;
        int src = count;
        String path = (String) item;
        String pkg = (String) extra;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Only a count of 1 means an image. A count of 0, 2 or any other value is shared as video.
        String type = (src == 1) ? "image/*" : "video/*";
        intent.setType(type);
        if (Build.VERSION.SDK_INT >= 24) {
            Context ctx = App.appContext;
            String authority = App.appContext.getPackageName() + ".fileprovider";
            File file = new File(path);
            helper.imageUri = FileProvider.getUriForFile(ctx, authority, file);
        } else {
            helper.imageUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(Intent.EXTRA_STREAM, helper.imageUri);
        // setFlags replaces all earlier flags, so the read grant has to be added after it. That
        // grant lets the receiving app open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null or empty package leaves the chooser open to every app that handles the MIME type.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        helper.activity.startActivity(Intent.createChooser(intent, helper.shareTitle));
    }
}
