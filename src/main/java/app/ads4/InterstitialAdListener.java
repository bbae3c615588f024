package app.ads4;

import com.google.android.gms.ads.AdListener;

// No-op listener used to detach the loading callbacks from an ad view.
public final class InterstitialAdListener extends AdListener {}
