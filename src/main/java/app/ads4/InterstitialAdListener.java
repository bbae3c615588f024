package app.ads4;

import app.tasks.AdListener;

// No-op listener used to detach the loading callbacks from an ad view.
public final class InterstitialAdListener extends AdListener {}
