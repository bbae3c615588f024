/*
 * Passes download progress on to a filter. Each state is stored on the filter. For a CCDFilter, a
 * reported success counts only if its resources unzip, and otherwise it becomes FAIL. Only the
 * final SUCCESS or FAIL states reach the optional callback, while other states are just stored.
 */
package app.billing;

import com.prilaren.zendavo.bean.filter.CCDFilter;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.util.download.DownloadHelper;
import com.prilaren.zendavo.util.download.DownloadState;


public final class DownloadProgressListener implements DownloadHelper.ProgressListener {
   public final Filter filter;
   public final camera.gesture.ResultCallback callback;

   @Override
   public final void update(String savePath, long finished, long length, DownloadState downloadState) {
      Filter filter = this.filter;
      camera.gesture.ResultCallback callback = this.callback;
      // The unzip runs only for CCD filters that report success, and it runs before the state is
      // stored, so the filter never shows SUCCESS for a resource that failed to unzip.
      if (filter instanceof CCDFilter && downloadState == DownloadState.SUCCESS && !((CCDFilter)filter).unZipRes()) {
         downloadState = DownloadState.FAIL;
      }

      filter.downloadState = downloadState;
      if (downloadState == DownloadState.SUCCESS || downloadState == DownloadState.FAIL) {
         if (callback != null) {
            callback.onResult(downloadState);
         }
      }
   }

   public DownloadProgressListener(Filter f, camera.gesture.ResultCallback cb) {
      this.filter = f;
      this.callback = cb;
   }
}
