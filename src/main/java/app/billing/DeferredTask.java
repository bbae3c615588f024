/*
 * A Runnable that carries three untyped arguments and a kind that chooses the job. Kind 0 copies a
 * bundled asset to a local file and reports SUCCESS or FAIL to a download progress listener. Any
 * other kind checks whether a research manager has its config and questions, tells the callback
 * the result and, if they are present, opens UserResearchActivity. The arguments must have the
 * types that kind casts to, or run() throws ClassCastException.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import app.analytics.AssetReader;
import app.camera.support.FileUtil;
import com.prilaren.zendavo.util.download.DownloadHelper;
import com.prilaren.zendavo.util.download.DownloadState;
import com.prilaren.userresearch.UserResearchActivity;
import util.TimeConsumer;
import research.UserResearchManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class DeferredTask implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * Kind 0 expects arg1 to be the asset path, arg2 the local path and arg3 the listener. Any
     * other kind expects arg1 to be the manager, arg2 a callback that may be null and arg3 the
     * Activity.
     */
    public final int kind;

    public DeferredTask(Object arg1, Object arg2, Object arg3, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                String assetPath = (String) this.arg1;
                String localPath = (String) this.arg2;
                DownloadHelper.ProgressListener listener = (DownloadHelper.ProgressListener) this.arg3;
                AssetReader assetReader = AssetReader.INSTANCE;
                Objects.requireNonNull(assetReader);
                File file = new File(localPath);
                // Any existing file at the path counts as complete, whatever its size; a failed
                // copy is deleted, so it is copied again next time.
                if (file.exists()) {
                    // Progress 1 of 1 marks the copy as complete.
                    listener.update(localPath, 1, 1, DownloadState.SUCCESS);
                    return;
                }
                FileOutputStream fileOutputStream = null;
                InputStream inputStream = null;
                boolean copyFailed = false;
                try {
                    FileUtil.ensureFileExists(new File(localPath));
                    fileOutputStream = new FileOutputStream(file);
                    inputStream = assetReader.assets.open(assetPath);
                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    copyFailed = true;
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                if (copyFailed) {
                    file.delete();
                    // Reports 0 of 0 with FAIL after deleting the partial file.
                    listener.update(localPath, 0, 0, DownloadState.FAIL);
                    return;
                }
                listener.update(localPath, 1, 1, DownloadState.SUCCESS);
                return;
            default:
                UserResearchManager manager = (UserResearchManager) this.arg1;
                TimeConsumer callback = (TimeConsumer) this.arg2;
                Activity activity = (Activity) this.arg3;
                // When either part is missing, the callback gets FALSE and no activity starts.
                // Otherwise it gets TRUE before the launch.
                if (manager.researchConfig == null || manager.researchQuestions == null) {
                    if (callback != null) {
                        callback.accept(Boolean.FALSE);
                        return;
                    }
                    return;
                } else if (callback != null) {
                    callback.accept(Boolean.TRUE);
                }
                // Runs even when callback is null, so arg3 must be a non-null Activity.
                activity.startActivity(new Intent(activity, UserResearchActivity.class));
                return;
        }
    }
}
