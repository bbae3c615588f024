/*
 * Shows a purchase screen for one of two products, chosen from the billing user type held in
 * AppState, and keeps its price display in step with the prices BillingManager stores in its
 * preference store. onCreate inflates and checks the layout, sets productType, renders the price
 * once through updatePriceViews, then asks BillingManager to check the single matching SKU with a
 * ClickCallbacks. It also gives each button a listener object that receives this activity.
 * updatePriceViews and showLoading share loadingDialog and the waitingForPrice flag, so the
 * spinner dialog is built once and the delayed UiActionTask is scheduled at most once. Dialogs and
 * the BillingManager listener are released when the activity finishes or is destroyed.
 */
package com.prilaren.zendavo.activity;

import app.task.ClickCallbacks;
import app.task.UiActionTask;

import app.clicks.BaseCameraActivity;
import app.clicks.ClickActionListener;
import app.clicks.ComponentClickListener;
import app.clicks.DialogClickListener;
import app.clicks.FlowClickListener;
import app.clicks.MultiActionClickListener2;

import screen.BillingBinding;

import app.dialog.FailRestoreDialog;
import app.dialog.InfoDialog;
import app.dialog.SpinnerDialog;

import app.camera.support.ClickThrottle;
import app.camera.support.ThreadUtil;

import androidx.viewbinding.ViewBindings;

import app.billing.AppState;
import app.billing.BillingManager;

import app.analytics.Analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.IconTextView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Collections;
import java.util.List;

public class BillingActivity extends BaseCameraActivity {

    public static final int DEFAULT_TYPE = 0;

    public BillingBinding binding;

    /**
     * Created lazily by showLoading and reused by every later call.
     */
    public SpinnerDialog loadingDialog;
    /**
     * Both this and firstDialog are dismissed and set to null in onPause when finishing and again
     * in onDestroy; the null checks make the second pass do nothing.
     */
    public InfoDialog secondDialog;
    public FailRestoreDialog firstDialog;
    /** The purchase-success dialog of the app/callbacks result chain. */
    public app.dialog.MessageDialog resultDialog;

    /**
     * 0 when the stored billing user type equals DEFAULT_TYPE, otherwise 1; it selects the SKU,
     * the title, which badge shows and the analytics event.
     */
    public int productType = DEFAULT_TYPE;

    /**
     * Stays true until the first updatePriceViews call that finds no stored price; clearing it
     * there keeps the loading setup and the delayed task from running again on later calls.
     */
    public boolean waitingForPrice = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ID goes through requireView, so a layout lacking any of them makes onCreate throw;
        // calls whose result is discarded only assert that the view exists.
        View root = getLayoutInflater().inflate(2131492894, null, false);
        requireView(root, 2131296445);
        ImageView closeButton = (ImageView) requireView(root, 2131296632);
        requireView(root, 2131296633);
        ImageView loadingView = (ImageView) requireView(root, 2131296667);
        ImageView priceContainer = (ImageView) requireView(root, 2131296706);
        requireView(root, 2131296800);
        RelativeLayout topBar = (RelativeLayout) requireView(root, 2131297032);
        AppUITextView removeAdsBadge = (AppUITextView) requireView(root, 2131297355);
        AppUIBoldTextView purchaseButton = (AppUIBoldTextView) requireView(root, 2131297368);
        AppUIBoldTextView priceText = (AppUIBoldTextView) requireView(root, 2131297468);
        AppUIMediumTextView titleText = (AppUIMediumTextView) requireView(root, 2131297469);
        AppUITextView restoreButton = (AppUITextView) requireView(root, 2131297470);
        IconTextView yearlyBadge = (IconTextView) requireView(root, 2131297471);
        AppUIMediumTextView yearlyButton = (AppUIMediumTextView) requireView(root, 2131297480);
        AppUITextView oneTimeButton = (AppUITextView) requireView(root, 2131297513);
        // The layout root is cast directly, so it must be a ScrollView for this and setContentView
        // to work.
        ScrollView scrollView = (ScrollView) root;
        binding = new BillingBinding(scrollView, closeButton, loadingView, priceContainer, topBar, removeAdsBadge,
                purchaseButton, priceText, titleText, restoreButton, yearlyBadge, yearlyButton, oneTimeButton);
        setContentView(scrollView);
        applyImmersiveHelper(binding.topBar);

        // Example: a stored user type of 0 gives productType 0, and any other value, such as 2,
        // gives 1.
        productType = AppState.AppStateHolder.INSTANCE.getBillingUserType() == DEFAULT_TYPE ? 0 : 1;

        String strTitle =  productType == 0 ? getString(R.string.whileUsingTheApp) : getString(R.string.GetTheMostFeatures);
        binding.titleText.setText(strTitle);

        // Runs before checkSubscriptions, so the first display shows only a price already stored,
        // or the spinner if none is.
        updatePriceViews();
        List<String> skuList = Collections.singletonList(productType == 0
                ? "com.risingcabbage.hd.camera.removeads" : "com.risingcabbage.hd.camera.adsyearly");
        BillingManager.InstanceHolder.INSTANCE.checkSubscriptions(skuList, new ClickCallbacks(1, this));

        // The two badges are exclusive: type 0 shows only yearlyBadge, and type 1 shows only
        // removeAdsBadge.
        binding.removeAdsBadge.setVisibility(productType == 0 ? View.GONE : View.VISIBLE);
        binding.yearlyBadge.setVisibility(productType != 0 ? View.GONE : View.VISIBLE);

        // Each listener receives this activity and argument 0; DEBillingActivity builds the same
        // listener classes with argument 1.
        binding.purchaseButton.setOnClickListener(new ClickActionListener(this, 0));
        binding.yearlyButton.setOnClickListener(new MultiActionClickListener2(0, this));
        binding.oneTimeButton.setOnClickListener(new DialogClickListener(this, 0));
        binding.restoreButton.setOnClickListener(new FlowClickListener(this, 0));
        binding.closeButton.setOnClickListener(new ComponentClickListener(0, this));

        // A different event name is logged for each product type, with the same second argument.
        if (productType == 0) {
            Analytics.logEvent("买断内购项_进入内购页", "1.7");
        } else {
            Analytics.logEvent("年订阅内购项_进入内购页", "1.7");
        }
    }

    // 查找必需的子视图，缺失时抛出异常
    private static View requireView(View root, int id) {
        View found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            // Resolves the ID to its resource name so the exception message names the missing
            // view.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is finishing, not on an ordinary pause.
        if (isFinishing()) {
            if (firstDialog != null) {
                firstDialog.dismiss();
                firstDialog = null;
            }
            if (secondDialog != null) {
                secondDialog.dismiss();
                secondDialog = null;
            }
            // Clears the shared BillingManager field early; onDestroy clears it again.
            BillingManager.InstanceHolder.INSTANCE.billingUpdatesListener = null;
        }
    }

    @Override
    public final void onDestroy() {
        if (firstDialog != null) {
            firstDialog.dismiss();
            firstDialog = null;
        }
        if (secondDialog != null) {
            secondDialog.dismiss();
            secondDialog = null;
        }
        BillingManager.InstanceHolder.INSTANCE.billingUpdatesListener = null;
        super.onDestroy();
    }

    public final void updatePriceViews() {
        // Uses the same SKU choice as onCreate, so the key read here matches the SKU that was
        // checked.
        String sku = productType == 0 ? "com.risingcabbage.hd.camera.removeads" : "com.risingcabbage.hd.camera.adsyearly";
        String price = BillingManager.InstanceHolder.INSTANCE.preferenceStore.preferences.getString(sku, null);
        // TextUtils.isEmpty treats both a missing key (null) and an empty stored string as no
        // price.
        if (TextUtils.isEmpty(price)) {
            // Only the first empty-price call sets up the loading state; later empty calls change
            // nothing.
            if (waitingForPrice) {
                showLoading(true);
                // Schedules UiActionTask(1, this) on the main thread 2000 ms later.
                ThreadUtil.runOnMainThreadDelayed(new UiActionTask(1, this), 2000L);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
                binding.loadingView.setAnimation(animation);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.priceText.setVisibility(View.INVISIBLE);
                binding.priceContainer.setVisibility(View.INVISIBLE);
                waitingForPrice = false;
            }
        } else {
            // Once a price is stored, the dialog and the rotating image are hidden and the price
            // is shown; this branch may run any number of times.
            showLoading(false);
            binding.loadingView.clearAnimation();
            binding.loadingView.setVisibility(View.INVISIBLE);
            binding.priceText.setVisibility(View.VISIBLE);
            binding.priceContainer.setVisibility(View.VISIBLE);
            binding.priceText.setText(price);
        }
    }

    public final void showLoading(boolean show) {
        // Repeated calls do nothing extra: showing creates the dialog once and only shows it when
        // hidden, and hiding does nothing if the dialog was never created or is already hidden.
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new SpinnerDialog(BillingActivity.this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // A back press that ClickThrottle reports as a double click is ignored; otherwise the
        // activity just finishes.
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        finish();
    }

}
