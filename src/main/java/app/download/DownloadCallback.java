/*
 * Receives the outcome of one OkHttp download queued by DownloadManager2 and writes the response
 * body to disk. On success the body goes into a temp file that is renamed onto filePath once the
 * copy is done. The success, HTTP-error, write-error and transport-failure paths each record a
 * DownloadState2 for filePath in manager.statuses, call listener.onDownloadComplete and remove the
 * url from manager.pendingListeners, which lets that url be queued again.
 */
package app.download;

import app.text.ChipNameFormatter;
import download.DownloadState2;

import android.util.Log;

import com.prilaren.deviceinfo.config.ConfigCallback;

import util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class DownloadCallback implements Callback {

    public final DownloadManager2 manager;

    public final String url;

    public final String filePath;

    public final ConfigCallback listener;

    public DownloadCallback(DownloadManager2 manager, String url, String filePath, ConfigCallback listener) {
        this.manager = manager;
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    /**
     * OkHttp calls this when no response arrives; the CDN report gets code -1 and the listener
     * gets 0 for both done and total, unlike the -1 and -2 totals of onResponse's failure paths.
     */
    @Override
    public final void onFailure(Call call, IOException iOException) {
        String str = this.url;
        Log.e("DownloadHelper", "onResponse: 下载文件失败=" + str, iOException);
        cdn.CdnResourceManager.getInstance().reportDownloadError(-1, iOException, str);
        DownloadManager2 manager = this.manager;
        HashMap hashMap = manager.statuses;
        String str2 = this.filePath;
        DownloadState2 downloadStatus = DownloadState2.FAIL;
        hashMap.put(str2, downloadStatus);
        manager.pendingListeners.remove(str);
        this.listener.onDownloadComplete(0L, 0L, downloadStatus);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ConfigCallback listener = this.listener;
        DownloadState2 downloadStatus = DownloadState2.FAIL;
        String url = this.url;
        DownloadManager2 manager = this.manager;
        String filePath = this.filePath;
        File file = new File(filePath);
        // An earlier file at filePath is deleted first, so an old copy does not survive a new
        // download, whatever its outcome.
        if (file.exists()) {
            file.delete();
            Log.d("DownloadHelper", "onResponse: 删除文件 " + filePath);
        }
        // The body goes to a temp path built from filePath, and a leftover temp file from an
        // earlier attempt is removed before its parents are created.
        File file2 = new File(ChipNameFormatter.concat(filePath, "temp"));
        if (file2.exists()) {
            file2.delete();
        }

        FileUtils.createFileAndParents(new File(file2.getAbsolutePath()));
        InputStream byteStream = null;
        FileOutputStream fileOutputStream = null;
        try {

            // OkHttp returns -1 when the length is unknown, and that value is passed on as the
            // total in every progress call.
            long contentLength = response.body().contentLength();
            // Any code outside 200 to 299 reports FAIL with a total of -1 and closes the response
            // before returning.
            if (!response.isSuccessful()) {
                Log.e("DownloadHelper", "onResponse error:" + response.code());
                cdn.CdnResourceManager.getInstance().reportDownloadError(response.code(), null, url);
                manager.statuses.put(filePath, downloadStatus);
                manager.pendingListeners.remove(url);
                listener.onDownloadComplete(0L, -1L, downloadStatus);
                response.close();
                return;
            }
            byteStream = response.body().byteStream();
            fileOutputStream = new FileOutputStream(file2);
            // Progress is reported after each chunk of up to 2048 bytes; with full reads a
            // 5000-byte body gives ING calls with done 2048, 4096 and 5000, then the SUCCESS call.
            byte[] bArr = new byte[2048];
            long j = 0;
            while (true) {
                int read = byteStream.read(bArr);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
                DownloadState2 downloadStatus2 = DownloadState2.ING;
                j += read;
                listener.onDownloadComplete(j, contentLength, downloadStatus2);
            }
            fileOutputStream.flush();
            byteStream.close();
            fileOutputStream.close();
            // The rename runs only after both streams are closed, so filePath receives the
            // complete temp file.
            file2.renameTo(file);
            manager.statuses.put(filePath, DownloadState2.SUCCESS);
            // Success reports the bytes copied as both done and total.
            listener.onDownloadComplete(j, j, DownloadState2.SUCCESS);
        } catch (IOException e) {

            // A read or write error deletes both files and reports FAIL with a total of -2; the
            // streams are closed here because the try closes them only on its normal path.
            e.printStackTrace();
            Log.e("DownloadHelper", "onResponse: 写文件失败", e);
            manager.statuses.put(filePath, downloadStatus);
            if (file.exists()) {
                file.delete();
            }
            if (file2.exists()) {
                file2.delete();
            }
            listener.onDownloadComplete(0L, -2L, downloadStatus);
            try {
                if (byteStream != null) {
                    byteStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                Log.e("DownloadHelper", "关闭流失败", e2);
            }
        }
        // Reached after success and after a write error, but not after the HTTP-error return,
        // which removes the url itself.
        manager.pendingListeners.remove(url);
    }
}
