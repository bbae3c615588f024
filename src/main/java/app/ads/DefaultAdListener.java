package app.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Empty AdListener. Installing it detaches BannerAd's retry and reporting listener.
 */
public final class DefaultAdListener extends AdListener {

}
