package app.ads;

import g6.c_2;

/**
 * Empty c_2. Installing it detaches BannerAd's retry and reporting listener.
 */
public final class DefaultAdListener extends c_2 {

}
