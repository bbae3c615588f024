package app.billing;

import app.camera.support.AssetReader;
import app.camera.support.FileUtil;
import app.camera.support.ThreadUtil;
import app.camera.listener.ForEachItemRunnable;
import com.prilaren.zendavo.util.download.DownloadState;
import com.prilaren.zendavo.view.HDRPreviewView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Runs one of two jobs chosen by taskType. Type 0 copies an asset to a file and reports to a
 * DownloadProgressListener; any other value queues a ForEachItemRunnable.
 */
public final class BackgroundTask implements Runnable {
    public final Serializable data;
    public final Object listener;
    public final int taskType;
    public final Object target;

    /**
     * Field meaning depends on the type. For 0, object is the destination path, target the asset
     * name and dataHolder a DownloadProgressListener. Otherwise they become the ForEachItemRunnable's list,
     * view and completion Runnable.
     */
    public BackgroundTask(int type, Serializable object, Object target, Object dataHolder) {
        this.taskType = type;
        this.target = target;
        this.data = object;
        this.listener = dataHolder;
    }

    @Override
    public final void run() {
        InputStream is;
        switch (this.taskType) {
            case 0:
                // Copies the asset "target" to the file "dest" unless it already exists
                String dest = (String) this.data;
                Object listener = this.listener;
                String target = (String) this.target;
                AssetReader assetReader = AssetReader.instance;
                // An existing file is not copied again, but the listener is still told SUCCESS
                // with progress 1 of 1.
                if (!new File(dest).exists()) {
                    FileUtil.createFile(dest);
                    File destFile = new File(dest);
                    FileOutputStream fos = null;
                    is = null;
                    try {
                        fos = new FileOutputStream(destFile);
                        is = assetReader.assets.open(target);
                        // Copies in 1 KB chunks; a read returning 0 or -1 ends the loop.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int readLen = is.read(buffer);
                            if (readLen <= 0) {
                                break;
                            }
                            fos.write(buffer, 0, readLen);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        destFile.delete();
                        ((DownloadProgressListener) listener).update(dest, 0, 0, DownloadState.FAIL);
                        return;
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e22) {
                                e22.printStackTrace();
                            }
                        }
                    }
                }
                ((DownloadProgressListener) listener).update(dest, 1, 1, DownloadState.SUCCESS);
                return;
            default:
                // The pages load on another thread, so run() returns before they finish.
                ThreadUtil.runInBackground(new ForEachItemRunnable((HDRPreviewView) this.target, (ArrayList) this.data, (Runnable) this.listener));
                return;
        }
    }
}
