package app.ads2;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import util.TimeConsumer;

/**
 * The group A banner: its view, container and size, and the callback that gets the load time.
 */
public final class AdHolder {
    public TimeConsumer loadCallback;
    public AdView adView;
    public RelativeLayout container;
    public AdSize adSize;
    public long loadStartTime;

    public final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            if (loadCallback != null) {
                loadCallback.accept(System.currentTimeMillis() - loadStartTime);
            }
        }
    };
}
