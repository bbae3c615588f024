/*
 * Declares the additional video CSI key and an array holding only it.
 */
package app.tasks;

import csi.CsiKey;

public final class CsiKeys
{
    public static final CsiKey ADDITIONAL_VIDEO_CSI_KEY = new CsiKey("additional_video_csi");
    public static final CsiKey[] CSI_KEYS = { CsiKeys.ADDITIONAL_VIDEO_CSI_KEY };
}
