/*
 * Base activity that shows a banner in the view with id layout_admob_banner_ad, splitting users by
 * the banner group stored in BillingPrefs. Group 0 builds, sizes and loads an AdView itself and
 * keeps it in adState. Group 1 asks AdCache to load one and keeps it in bannerHolder through
 * BannerLoadCallback. onResume starts or resumes loading only while adEnabled is true, onPause
 * pauses the view, and onDestroy or a finishing pause releases it. Visibility follows adEnabled
 * and shown together.
 */
package ads.banner;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.risingcabbage.hd.camera.R;

import app.analytics.Analytics;

import adcore.AdManager;
import app.billing.BillingPrefs;
import app.callback.DefaultValues;
import app.dispatch.ListenerAdapter;
import app.media.MathUtils;

import adcache.AdCache;

import banner.BannerState;

public class BannerAdActivity extends Activity {
    public boolean shown;
    public BannerState adState;
    public BannerHolder bannerHolder;
    /**
     * Starts false, so onResume returns before any request until this is set.
     */
    public boolean adEnabled = false;

    /**
     * Tears down both paths, and each step checks for null, so a second call does nothing. Nulling
     * the fields makes the next onResume build fresh state.
     */
    public final void releaseAds() {
        if (adState != null) {
            // Drops the load logger before the view is destroyed.
            adState.callback = null;
            if (adState.adView != null) {
                adState.adView.destroy();
            }
            adState = null;
        }
        if (bannerHolder != null) {
            if (bannerHolder.container != null && bannerHolder.adView != null) {
                bannerHolder.container.removeView(bannerHolder.adView);
            }
            if (bannerHolder.adView != null) {
                bannerHolder.adView.destroy();
                bannerHolder.adView = null;
            }
            bannerHolder = null;
        }
    }

    /**
     * Both paths use the same rule: VISIBLE only when adEnabled and shown are both true, otherwise
     * GONE. Path a hides both the layout and the ad view, while path b hides only the container.
     */
    public final void updateVisibility() {
        if (adState != null) {
            boolean show = adEnabled && shown;
            if (adState.layout != null) {
                adState.layout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
            if (adState.adView != null) {
                adState.adView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
        if (bannerHolder != null) {
            boolean show = adEnabled && shown;
            if (bannerHolder.container != null) {
                bannerHolder.container.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录进入次数
        if (!TextUtils.isEmpty(getPlacementName())) {
            // This runs only when getPlacementName is non-empty. Group 0 logs under prefix a and
            // group 1 under prefix b; any other group value logs nothing.
            int position = BillingPrefs.Holder.INSTANCE.getAdBannerGroup();
            if (position == 0) {
                Analytics.logEvent(String.format("banner广告_a_%s_进入次数", getPlacementName()), "1.9");
            } else if (position == 1) {
                Analytics.logEvent(String.format("banner广告_b_%s_进入次数", getPlacementName()), "1.9");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Ad views are released before the superclass teardown.
        releaseAds();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses whichever path currently has a live AdView, before super.onPause.
        if (adState != null && adState.adView != null) {
            adState.adView.pause();
        }
        if (bannerHolder != null && bannerHolder.adView != null) {
            bannerHolder.adView.pause();
        }
        super.onPause();
        // A finishing activity releases its views here already, so the releaseAds call in
        // onDestroy later finds nothing left.
        if (isFinishing()) {
            releaseAds();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning here skips the request events and the visibility update as well.
        if (!adEnabled) return;

        // ABTest 分流
        int position = BillingPrefs.Holder.INSTANCE.getAdBannerGroup();
        String bannerAdUnitId = AdConfig.bannerAdUnitId;
        String bannerAdUnitId2;
        // With DEFAULT_VALUE 0 both groups request the same id. Otherwise group 0 gets one id and
        // any other group gets the other.
        if (DefaultValues.DEFAULT_VALUE == 0) {
            bannerAdUnitId2 = "ca-app-pub-3940256099942544/6300978111";
        } else {
            bannerAdUnitId2 = BillingPrefs.Holder.INSTANCE.getAdBannerGroup() == 0 ? "ca-app-pub-0000000000000000/0000000001" : "ca-app-pub-0000000000000000/0000000002";
        }

        // Path a: the activity creates and owns the AdView held in adState.
        if (position == 0) {
            Analytics.logEvent("banner广告_a_发起请求", "1.9");
            if (adState == null) {
                adState = new BannerState();
            }
            // A new logger replaces the old one on every resume, even when the view already
            // exists.
            adState.callback = new BannerLoadLoggerA(this);
            // 检查AdManager初始化
            if (!AdManager.instance.enabled) {
                Log.e("BannerAdHandler", "AdManager没有完成初始化");
            } else {
                // create ads
                if (adState.adView == null) {
                    // Lookup, sizing and loadAd happen only while no AdView exists, so later
                    // resumes only call resume().
                    adState.layout = findViewById(R.id.layout_admob_banner_ad);
                    if (adState.layout != null) {
                        // If bannerEnabled is false in the config, adState.adView stays null and
                        // nothing is requested.
                        if (AdManager.instance.config.bannerEnabled) {
                            adState.startTime = System.currentTimeMillis();
                            // create ad view
                            if (adState.adView == null) {
                                // AdView
                                adState.adView = new AdView(adState.layout.getContext());
                                adState.adView.setAdUnitId(bannerAdUnitId2); // 设置AdView placementId
                                // AdSize：布局未测量时按屏幕宽度计算
                                float layoutWidth = adState.layout.getWidth();
                                // Width in dp is the layout's pixel width, or the screen width
                                // when the layout is not measured yet, divided by density. For
                                // example, 1080 px at density 2.75 gives (int) 392.7 = 392.
                                int width = (int) ((layoutWidth <= 0.0f ? MathUtils.appContext.getResources().getDisplayMetrics().widthPixels : layoutWidth)
                                        / MathUtils.appContext.getResources().getDisplayMetrics().density);
                                adState.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adState.layout.getContext(), width);
                                float adWidth = adState.adSize.getWidth();
                                float adHeight = adState.adSize.getHeight();
                                // 高度超过 65dp 时按比例缩小
                                if (adHeight > 65.0f) {
                                    // Caps the height at 65 dp and keeps the aspect ratio. A
                                    // 392x90 size becomes (int)(392 / 90 * 65) = 283 wide and 65
                                    // high.
                                    adState.adSize = new AdSize((int) (adWidth / adHeight * 65.0f), 65);
                                }
                                adState.adView.setAdSize(adState.adSize);
                                // LayoutParams
                                float scale = MathUtils.appContext.getResources().getDisplayMetrics().density;
                                // Converts dp back to pixels and rounds by adding 0.5. At density
                                // 2.75, 283 dp gives 778.75, so 778 px, and 65 dp gives 179.25, so
                                // 179 px.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (adState.adSize.getWidth() * scale + 0.5f), (int) (adState.adSize.getHeight() * scale + 0.5f));
                                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                adState.adView.setLayoutParams(layoutParams);
                                // Listener
                                adState.adView.setAdListener(adState.adListener);
                                adState.layout.addView(adState.adView);
                            }
                            // 发起请求
                            try {
                                // An OutOfMemoryError during loading is printed and swallowed, so
                                // onResume goes on to resume and update visibility.
                                adState.adView.loadAd(new AdRequest.Builder().build());
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // resume
                if (adState.adView != null) {
                    // Runs on every resume once a view exists, including right after the view is
                    // created.
                    adState.adView.resume();
                }
            }
        } else if (position == 1) {
            // Path b: AdCache performs the load, and BannerLoadCallback gets the holder, the b
            // logger and the start time.
            Analytics.logEvent("banner广告_b_发起请求", "1.9");
            if (bannerHolder == null) {
                bannerHolder = new BannerHolder();
            }
            final BannerLoadLoggerB callback = new BannerLoadLoggerB(this);
            // A request goes out only while the holder has no view and the container is found.
            if (bannerHolder.adView == null) {
                bannerHolder.container = findViewById(R.id.layout_admob_banner_ad);
                if (bannerHolder.container != null) {
                    // 发起请求
                    long startTime = System.currentTimeMillis();
                    AdCache.getInstance().loadAd(bannerAdUnitId2, new ListenerAdapter(this),
                            new BannerLoadCallback(bannerHolder, this, callback, startTime), false);
                }
            }
            if (bannerHolder.adView != null) {
                bannerHolder.adView.resume();
            }
        }
        // update ad visibility
        updateVisibility();
    }

    /**
     * Returns null here, so the placement-specific events in onCreate and in both loggers are not
     * sent.
     */
    public String getPlacementName() {
        return null;
    }
}
