package app.camera.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.prilaren.zendavo.App;

import java.io.File;

public class ShareIntentTask implements Runnable {

    public final Sharer sharer;
    public final int mediaType;
    public final String path;
    public final String targetPackage;

    public ShareIntentTask(int mediaType, Sharer sharer, String resultPath, String targetPackage) {
        this.sharer = sharer;
        this.mediaType = mediaType;
        this.path = resultPath;
        this.targetPackage = targetPackage;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // mediaType 1 means image; any other value is shared as video.
        shareIntent.setType(mediaType == 1 ? "image/*" : "video/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = App.appContext;
            String authority = App.appContext.getPackageName() + ".fileprovider";
            File file = new File(path);
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths.
            sharer.sharedUri = FileProvider.getUriForFile(context, authority, file);
        } else {
            sharer.sharedUri = Uri.fromFile(new File(path));
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, sharer.sharedUri);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI without holding storage
        // permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (!TextUtils.isEmpty(targetPackage)) {
            // A target package limits the chooser to that app's activities.
            shareIntent.setPackage(targetPackage);
        }

        Intent chooser = Intent.createChooser(shareIntent, sharer.chooserTitle);
        sharer.activity.startActivity(chooser);
    }
}
