/*
 * Builds resource URLs from the shared CdnResourceManager. One method appends a timestamp query to
 * its srcUrl; the other delegates to getResourceUrl.
 */
package app.util;

import android.text.TextUtils;

import cdn.CdnResourceManager;

/**
 * 管理URL相关的工具方法
 */

public class UrlUtil {

    /**
     * 构建带时间戳参数的用于请求的URL
     */
    public static String buildVersionedUrl(String relative) {
        CdnResourceManager info = CdnResourceManager.getInstance();
        String url = null;
        // relative must not be null, since it is trimmed first. Blank input returns null;
        // otherwise the result is srcUrl + relative + "?v=" + the current millis, so it changes on
        // every call.
        relative = relative.trim();
        // 拼接完整地址并追加时间戳参数
        if (!TextUtils.isEmpty(relative)) {
            url = String.format("%s%s%s", info.srcUrl + relative, "?v=", System.currentTimeMillis());
        }
        return url;
    }

    /**
     * 拼接URL
     */
    public static String resolveUrl(String relative) {
        return CdnResourceManager.getInstance().getResourceUrl(relative);
    }
}
