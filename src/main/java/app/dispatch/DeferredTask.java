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
import com.applovin.exoplayer2.callbacks.n0_2;
import com.prilaren.zendavo.App;

import model.UploadTarget;
import sync.SyncLockException;

import java.io.File;

/**
 * mode picks the job: 0 tries one upload for EventUploader, 1 opens the share chooser for
 * ShareHelper. The fields are cast according to it.
 */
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
        if (mode == 0) {
            EventUploader controller = (EventUploader) owner;
            UploadTarget photo = (UploadTarget) item;
            int itemCount = count;
            Runnable runnable = (Runnable) extra;
            try {
                controller.guard.runCritical(new n0_2(controller.eventStore));
                ConnectivityManager cm = (ConnectivityManager)controller.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                boolean connected = networkInfo != null && networkInfo.isConnected();
                if (!connected) {
                // Offline, the target is rescheduled inside the guard instead of uploaded.
                controller.guard.runCritical(new RescheduleSection(controller, photo, itemCount));
                } else {
                    controller.upload(photo, itemCount);
                }
            } catch (SyncLockException ex) {
                // A lock failure reschedules with the count raised by one.
                controller.resultListener.schedule(photo, itemCount + 1);
            } finally {
                // Runs after success, failure or any other exception.
                runnable.run();
            }
            return;
        }
        ShareHelper helper = (ShareHelper)owner;
        int src = count;
        String path = (String) item;
        String pkg = (String) extra;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A source of 1 shares as an image, anything else as a video.
        String type = (src == 1) ? "image/*" : "video/*";
        intent.setType(type);
        if (Build.VERSION.SDK_INT >= 24) {
            Context ctx = App.appContext;
            String authority = App.appContext.getPackageName() + ".fileprovider";
            File file = new File(path);
            helper.imageUri = FileProvider.a(ctx, authority).b(file);
        } else {
            helper.imageUri = Uri.fromFile(new File(path));
        }
        intent.putExtra(Intent.EXTRA_STREAM, helper.imageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty or null package shows every matching app; otherwise only that package is
        // targeted.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        helper.activity.startActivity(Intent.createChooser(intent, helper.shareTitle));
    }

    // EventUploader
    public DeferredTask(EventUploader owner, UploadTarget photo, int count, Runnable runnable) {
        mode = 0;
        this.owner = owner;
        this.item = photo;
        this.count = count;
        this.extra = runnable;
    }
}
