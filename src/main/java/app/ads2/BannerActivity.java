/*
 * Base activity that loads an adaptive banner into the view R.id.v_banner_ad and picks one of two
 * paths from AppState's ad banner group. Group 0 builds and requests an AdView itself and keeps it
 * in adHolder. Group 1 hands the request to app.events.AdManager.loadAd and tracks the banner
 * through adContainer. onResume releases any earlier banner and requests a new one only while
 * visible is true; updateAdVisibility then shows it only when visible and focused are both true.
 * onPause pauses the views, and releaseAds runs on finishing and on destroy.
 */
package app.ads2;

import app.analytics.Analytics;
import app.billing.AppState;
import app.channel.Channel;
import app.events.AdManager;
import app.task.TopBarCallback;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.risingcabbage.hd.camera.R;

import util.DeferredCodec;

public class BannerActivity extends AppCompatActivity {
    /**
     * Group 1 banner state; onResume sets it and releaseAds clears it.
     */
    public AdContainer adContainer;
    /**
     * Group 0 banner state; onResume sets it and releaseAds clears it.
     */
    public AdHolder adHolder;
    public static final int INITIAL_STATE;

    static {
        INITIAL_STATE = 0;
    }

    /**
     * The default null makes TextUtils.isEmpty true, so onCreate and both load listeners skip
     * their tag-specific events unless an override returns a non-empty tag.
     */
    public String getBannerTag() {
        return null;
    }

    /**
     * Tears down both groups and nulls both fields. A later call therefore finds nothing and does
     * nothing, which matters because onPause may already have released before onDestroy runs.
     */
    public final void releaseAds() {
        // Release group A banner ad
        AdHolder adHolder2 = this.adHolder;
        if (adHolder2 != null) {
            adHolder2.loadCallback = null;
            AdView adView = adHolder2.adView;
            if (adView != null) {
                // container stays null when the layout lacks R.id.v_banner_ad; in that case the
                // view is only destroyed, not detached.
                if (adHolder2.container != null) {
                    adHolder2.container.removeView(adView);
                }
                adView.destroy();
            }
            this.adHolder = null;
        }
        // Release group B banner ad
        AdContainer bannerAd = this.adContainer;
        if (bannerAd != null) {
            ViewGroup layout = bannerAd.layout;
            if (layout != null) {
                AdView adView = bannerAd.adView;
                if (adView != null) {
                    layout.removeView(adView);
                }
            }
            // The view is detached from its layout before destroy, and adView is nulled so the
            // container no longer points to a destroyed view.
            AdView adView2 = bannerAd.adView;
            if (adView2 != null) {
                adView2.destroy();
                bannerAd.adView = null;
            }
            this.adContainer = null;
        }
    }

    /**
     * Defaults to false and nothing in this class sets it, so onResume requests no banner until a
     * subclass or another class sets it true.
     */
    public boolean visible = false;

    /**
     * Also defaults to false, so updateAdVisibility hides any banner until this is set.
     */
    public boolean focused;

    /**
     * Uses GONE rather than INVISIBLE, so a hidden banner gives up its layout space. Group 0 sets
     * both the container and the view, group 1 only the layout.
     */
    public final void updateAdVisibility() {
        // Set group A banner ad visibility
        var adHolder = this.adHolder;
        if (adHolder != null) {
            boolean val = false;
            if (visible && focused) {
                val = true;
            }
            View view = adHolder.container;
            if (view != null) {
                view.setVisibility(val ? View.VISIBLE : View.GONE);
            }
            View adView = adHolder.adView;
            if (adView != null) {
                adView.setVisibility(val ? View.VISIBLE : View.GONE);
            }
        }
        // Set group B banner ad visibility
        var adContainer2 = this.adContainer;
        if (adContainer2 != null) {
            boolean val = false;
            if (visible && focused) {
                val = true;
            }
            ViewGroup layout = adContainer2.layout;
            if (layout != null) {
                layout.setVisibility(val ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts entries per group only when a tag exists; a group value other than 0 or 1 logs
        // nothing.
        if (!TextUtils.isEmpty(getBannerTag())) {
            int adBannerGroup = AppState.AppStateHolder.INSTANCE.getAdBannerGroup();
            if (adBannerGroup == 0) {
                Analytics.logEvent("banner广告_a_" + getBannerTag() + "_进入次数", "1.9");
            } else if (adBannerGroup == 1) {
                Analytics.logEvent("banner广告_b_" + getBannerTag() + "_进入次数", "1.9");
            }
        }
    }


    @Override
    public void onDestroy() {
        releaseAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses whichever group's view exists; both holders can be null, for example before the
        // first resume with visible set.
        AdHolder adHolder2 = this.adHolder;
        if (adHolder2 != null) {
            AdView adView = adHolder2.adView;
            if (adView != null) {
                adView.pause();
            }
        }
        AdContainer bannerAd = this.adContainer;
        if (bannerAd != null) {
            AdView adView2 = bannerAd.adView;
            if (adView2 != null) {
                adView2.pause();
            }
        }
        super.onPause();
        // A finishing activity releases here, so its banners are destroyed without waiting for
        // onDestroy.
        if (isFinishing()) {
            releaseAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Releasing first means every resume with visible set starts a fresh request and never
        // stacks a second AdView into the container.
        if (visible) {
            releaseAds();
            AppState instance = AppState.AppStateHolder.INSTANCE;
            final int adBannerGroup = instance.getAdBannerGroup();
            final Channel channel = AppConfig.channel;
            // Group 0 gets the A unit id and any other group the B id; the group is read a second
            // time here instead of reusing adBannerGroup.
            String bannerId = instance.getAdBannerGroup() == 0 ? "YOUR_BANNER_AD_UNIT_ID_A" : "YOUR_BANNER_AD_UNIT_ID_B";
            if (adBannerGroup == 0) {
                Analytics.logEvent("banner广告_a_发起请求", "1.9");
                AdHolder bannerAd = new AdHolder();
                // adHolder is assigned before the initialization check, so when AdManager is not
                // ready the holder still exists with no view, and later pause and visibility calls
                // find nothing to act on.
                adHolder = bannerAd;
                bannerAd.loadCallback = new BannerVariantALoadListener(this);
                // This is app.ads.AdManager, a different class from the imported
                // app.events.AdManager that group 1 uses.
                app.ads.AdManager adsManager = app.ads.AdManager.instance;
                if (!adsManager.initialized) {
                    Log.e("BannerAdHandler", "AdManager没有完成初始化");
                } else {
                    AdHolder adHolder2 = adHolder;
                    // The container lookup is an assignment inside the condition; no request is
                    // made if the layout lacks R.id.v_banner_ad.
                    if (adHolder2.adView == null && (adHolder2.container = (RelativeLayout) this.findViewById(R.id.v_banner_ad)) != null) {
                        adHolder2.loadStartTime = System.currentTimeMillis();
                        if (adHolder2.adView == null) {
                            AdView loadView = new AdView(adHolder2.container.getContext());
                            adHolder2.adView = loadView;
                            loadView.setAdUnitId(bannerId);
                            AdView adView = adHolder2.adView;
                            // Falls back to the screen width when the container is not measured
                            // yet (width 0), then converts to dp; for example 1080 px at density
                            // 2.75 gives 392 dp.
                            int width = adHolder2.container.getWidth();
                            if (width <= 0) {
                                width = DeferredCodec.appContext.getResources().getDisplayMetrics().widthPixels;
                            }
                            int dpWidth = (int) (width / DeferredCodec.appContext.getResources().getDisplayMetrics().density);
                            AdSize bannerSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adHolder2.container.getContext(), dpWidth);
                            adHolder2.adSize = bannerSize;
                            float adWidth = bannerSize.getWidth();
                            float adHeight = bannerSize.getHeight();
                            // Limit the adaptive banner height to 65dp, keeping its aspect ratio
                            if (adHeight > 65.0f) {
                                // Example: a 392x90 dp size gives (392 / 90) * 65 = 283.1,
                                // truncated to 283, so the banner becomes 283x65.
                                bannerSize = new AdSize((int) ((adWidth / adHeight) * 65.0f), 65);
                                adHolder2.adSize = bannerSize;
                            }
                            adView.setAdSize(bannerSize);
                            AdSize adaptiveBannerSize = adHolder2.adSize;
                            // Converts the final dp size back to pixels and adds 0.5 so truncation
                            // rounds; 283x65 dp at density 2.75 gives 778x179 px.
                            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams((int) ((adaptiveBannerSize.getWidth() * DeferredCodec.appContext.getResources().getDisplayMetrics().density) + 0.5f), (int) ((adaptiveBannerSize.getHeight() * DeferredCodec.appContext.getResources().getDisplayMetrics().density) + 0.5f));
                            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            adParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            adView.setLayoutParams(adParams);
                            // The listener is set before the view is added and before loadAd, so
                            // it is in place when the request starts.
                            adHolder2.adView.setAdListener(adHolder2.adListener);
                            adHolder2.container.addView(adHolder2.adView);
                        }
                        try {
                            AdView requestView = adHolder2.adView;
                            requestView.loadAd(new AdRequest.Builder().build());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                    // Also runs when no request was made; adView is then null and nothing is
                    // resumed.
                    AdView view = adHolder.adView;
                    if (view != null) {
                        view.resume();
                    }
                }
            } else if (adBannerGroup == 1) {
                Analytics.logEvent("banner广告_b_发起请求", "1.9");
                AdContainer container = new AdContainer();
                adContainer = container;
                BannerVariantBLoadListener listener = new BannerVariantBLoadListener(this);
                // Same container lookup as group 0; the request goes through loadAd with a
                // BannerLoadContext that carries the container, this activity, the load listener
                // and the start time.
                if (container.adView == null && (container.layout = (RelativeLayout) findViewById(R.id.v_banner_ad)) != null) {
                    long timeMillis = System.currentTimeMillis();
                    AdManager.getInstance().loadAd(bannerId, new TopBarCallback(this, 1),
                            new BannerLoadContext(container, this, listener, timeMillis), false);
                }
                // Resumes only if adView is already set when loadAd returns; otherwise nothing
                // happens here.
                AdView adView = container.adView;
                if (adView != null) {
                    adView.resume();
                }
            }
            // Applies the visible and focused flags to whichever banner now exists.
            updateAdVisibility();
        }
    }
}
