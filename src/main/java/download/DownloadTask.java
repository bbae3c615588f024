/*
 * Receives the result of one OkHttp call and saves the response body at filePath. The body is
 * streamed into a sibling file named filePath plus "temp". That file is renamed onto filePath only
 * after the copy finishes and both streams are closed. Failures are reported to CdnResourceManager
 * with the HTTP code, or with -1 when no response arrived. Each handled outcome records FAIL or
 * SUCCESS in manager.states under the file path and removes the URL from manager.tasks.
 */
package download;

import cdn.CdnResourceManager;

import android.util.Log;

import app.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadTask implements Callback {

    /**
     * url is the key in manager.tasks and filePath is the key in manager.states, so the two maps
     * are indexed differently.
     */
    public final String url;
    public final String filePath;
    public final DownloadManager2 manager;
    public final String tag = "ConfigManager";
    public final DownloadManager2.DownloadListener listener;

    public DownloadTask(DownloadManager2 manager, String url, String filePath) {
        this.manager = manager;
        this.url = url;
        this.filePath = filePath;
        this.listener = null;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("DownloadHelper", "onResponse: 下载文件失败=" + this.url, e);
        CdnResourceManager.getInstance().reportDownloadError(-1, e, this.url);
        this.manager.states.put(this.filePath, DownloadState2.FAIL);
        this.manager.tasks.remove(this.url);
        DownloadManager2.DownloadListener l = this.listener;
        if (l != null)
            l.onFinish();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        // Default result; the HTTP-error branch records it unchanged.
        DownloadState2 state = DownloadState2.FAIL;
        File file = new File(this.filePath);
        // Any old copy at the target is removed first, so a failed download leaves no earlier file
        // at filePath.
        if (file.exists()) {
            file.delete();
            Log.d("DownloadHelper", "onResponse: 删除文件 " + this.filePath);
        }
        // For example, dir/a.png downloads into dir/a.pngtemp.
        File temp_file = new File(this.filePath + "temp");
        if (temp_file.exists()) {
            temp_file.delete();
        }
        FileUtils.ensureFileExistsAt(temp_file.getAbsolutePath());
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            response.body().contentLength();
            // A non-2xx status takes the early return. That branch does its own bookkeeping and
            // closes the response, because the final tasks.remove below is skipped.
            if (!response.isSuccessful()) {
                Log.e("DownloadHelper", "onResponse error:" + response.code());
                CdnResourceManager.getInstance().reportDownloadError(response.code(), null, this.url);
                this.manager.states.put(this.filePath, state);
                this.manager.tasks.remove(this.url);
                DownloadManager2.DownloadListener l = this.listener;
                if (l != null)
                    l.onFinish();
                response.close();
                return;
            }
            is = response.body().byteStream();
            fos = new FileOutputStream(temp_file);
            // read returns -1 at end of stream. Each chunk of up to 2048 bytes is written as soon
            // as it arrives.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                DownloadManager2.DownloadListener l = this.listener;
                if (l != null)
                    l.onFinish();
            }
            fos.flush();
            is.close();
            fos.close();
            temp_file.renameTo(file);
            this.manager.states.put(this.filePath, DownloadState2.SUCCESS);
            DownloadManager2.DownloadListener l = this.listener;
            if (l != null)
                l.onFinish();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DownloadHelper", "onResponse: 写文件失败", e);
            this.manager.states.put(this.filePath, DownloadState2.FAIL);
            if (file.exists())
                file.delete();
            if (temp_file.exists())
                temp_file.delete();
            DownloadManager2.DownloadListener l = this.listener;
            if (l != null)
                l.onFinish();
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException ex) {
                Log.e("DownloadHelper", "关闭流失败", ex);
            }
        }
        this.manager.tasks.remove(this.url);
    }
}
