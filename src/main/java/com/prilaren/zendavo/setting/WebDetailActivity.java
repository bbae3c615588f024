/*
 * A screen that loads a URL passed in an Intent into a WebView, with a title picked by an integer
 * agreement type. start packs the "URL" and "agreementType" extras, and onCreate reads them back
 * after checking that the layout has its required views. The WebView is kept in a field that two
 * methods use: onKeyDown steps back through page history before falling back to the default back
 * handling, and onDestroy tears the WebView down before the activity is destroyed.
 */
package com.prilaren.zendavo.setting;

import app.clicks.BaseCameraActivity;

import androidx.viewbinding.ViewBindings;

import popup.DetailWebViewClient;
import popup.FinishClickListener;

import com.prilaren.zendavo.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 设置界面---内置分区---用户协议/隐私政策详情
 */

public class WebDetailActivity extends BaseCameraActivity {
    public WebView webView;
    public WebDetailBinding binding;

    /**
     * Any exception from building or launching the Intent is printed rather than thrown, so a
     * failed launch does nothing visible to the caller.
     */
    public static void start(Context context, String url, int agreement) {
        try {
            Intent intent = new Intent(context, WebDetailActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("agreementType", agreement);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without attaching to a parent; the root is installed later by setContentView
        // once all lookups succeed.
        View view = getLayoutInflater().inflate(2131492916, null, false);
        // Look up the required child views; a missing one is reported by its resource name
        int missingId = 2131296632;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, 2131296632);
        if (backButton != null) {
            missingId = 2131297032;
            RelativeLayout titleBar = (RelativeLayout) ViewBindings.findChildViewById(view, 2131297032);
            if (titleBar != null) {
                missingId = 2131297524;
                if ((TextView) ViewBindings.findChildViewById(view, 2131297524) != null) {
                    WebView foundWebView = (WebView) ViewBindings.findChildViewById(view, 2131297611);
                    if (foundWebView != null) {
                        RelativeLayout rootLayout;
                        // The inflated root is cast to RelativeLayout, so the layout's root must
                        // be that type.
                        binding = new WebDetailBinding(rootLayout = (RelativeLayout) view, backButton, titleBar, foundWebView);
                        setContentView(rootLayout);
                        applyImmersiveHelper(binding.container);

                        // Stored in a field because onKeyDown and onDestroy both work on this
                        // instance.
                        webView = (WebView) findViewById(R.id.web_view);
                        WebSettings webSettings = webView.getSettings();
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBlockNetworkImage(false);
                        webView.setWebViewClient(new DetailWebViewClient());
                        // If the extra is absent this is null.
                        String url = getIntent().getStringExtra("URL");
                        webView.loadUrl(url);

                        //设置标题
                        TextView titleView = (TextView) findViewById(R.id.tv_title);
                        if (titleView != null) {
                            // A missing extra defaults to 0 and so gets the first title. Any value
                            // other than 0 or 1 leaves the title the layout already had.
                            int aggregation = getIntent().getIntExtra("agreementType", 0);
                            switch (aggregation) {
                                case 0:
                                    titleView.setText(2131755077);
                                    break;
                                case 1:
                                    titleView.setText(2131755058);
                                    break;
                                default:
                                    break;
                            }
                        }
                        binding.backButton.setOnClickListener(new FinishClickListener(this));
                        return;
                    }
                    // Reached only when the web view lookup returned null, so the exception names
                    // that view.
                    missingId = 2131297611;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        if (webView != null) {
            // Loading an empty page first stops the current content. The view is then detached
            // from its parent before destroy, and the field is set to null so later calls do not
            // reuse a destroyed WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {//改写物理按键——返回的逻辑
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // While the page has history, back navigates within it and the event is consumed.
            // Otherwise the default handling runs.
            if (webView.canGoBack()) {//表示按返回键时的操作
                webView.goBack();//后退
                return true;//已处理
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
