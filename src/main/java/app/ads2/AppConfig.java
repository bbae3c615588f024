/*
 * Holds app-wide constants that are set once in the static initializer: the channel, which is
 * always VERSION_GP, and a fixed package name string.
 */
package app.ads2;

import android.content.Context;

import app.channel.Channel;
import com.prilaren.zendavo.App;

public final class AppConfig {
    public static final String PACKAGE_NAME;
    public static final Channel channel;

    static {
        Context context = App.appContext;
        channel = Channel.VERSION_GP;
        PACKAGE_NAME = "com.example.hd.camera";
    }

}
