package app.session;

import com.prilaren.vavcomposition.video.softdecoder.SDecoder;

/**
 * The player of one app.player.VideoRenderer: made on its decode thread by DispatchTask case 0,
 * dropped by ActionTask case 0. Callers use videoPlayer as an app.compat.VideoPlayer.
 */
public final class SessionRef {
    public final Object videoPlayer = new SDecoder();
}
