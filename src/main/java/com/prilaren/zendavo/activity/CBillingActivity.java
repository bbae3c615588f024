/*
 * Shows a purchase screen for one fixed one-time SKU and keeps its price display in step with the
 * price BillingManager stores in its preference store. onCreate inflates and checks the layout,
 * renders the price once through updatePriceViews, then asks BillingManager to check the SKU with
 * a PanoramaScrollCallback. It also gives each button a listener object that receives this
 * activity. updatePriceViews and showLoading share loadingDialog and waitingForPrice, so the
 * spinner dialog is built once and the delayed DispatchTask is scheduled at most once. Dialogs and
 * the BillingManager listener are released when the activity finishes or is destroyed.
 */
package com.prilaren.zendavo.activity;

import app.clicks.BaseCameraActivity;
import app.clicks.ViewClickListener;
import app.clicks.SwitchClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.AlbumClickListener;
import app.clicks.PanoramaScrollCallback;
import app.clicks.DispatchTask;

import screen.CBillingBinding;

import app.billing.BillingManager;

import app.dialog.FailRestoreDialog;
import app.dialog.InfoDialog;
import app.dialog.SpinnerDialog;

import app.camera.support.ClickThrottle;
import app.camera.support.ThreadUtil;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Collections;
import java.util.List;

/**
 * 终身内购界面
 */
public class CBillingActivity extends BaseCameraActivity {

  public static final int DEFAULT_TYPE = 0;

  public CBillingBinding binding;

  /**
   * Created lazily by showLoading and reused afterwards.
   */
  public SpinnerDialog loadingDialog;
  /**
   * Both this and firstDialog are dismissed and nulled in onPause when finishing and again in
   * onDestroy; the null checks make the second pass do nothing.
   */
  public InfoDialog secondDialog;
  public FailRestoreDialog firstDialog;
  /** The purchase-success dialog of the app/callbacks result chain. */
  public app.dialog.MessageDialog resultDialog;

  /**
   * Stays true until the first updatePriceViews call that finds no stored price, then turns false
   * so the loading setup and DispatchTask are not repeated.
   */
  public boolean waitingForPrice = true;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every ID goes through requireView, so a layout lacking any of them makes onCreate throw;
    // discarded results only assert that the view exists.
    View root = getLayoutInflater().inflate(2131492895, null, false);
    requireView(root, 2131296445);
    ImageView closeButton = (ImageView) requireView(root, 2131296632);
    requireView(root, 2131296633);
    ImageView loadingView = (ImageView) requireView(root, 2131296667);
    ImageView priceContainer = (ImageView) requireView(root, 2131296706);
    requireView(root, 2131296800);
    RelativeLayout topBar = (RelativeLayout) requireView(root, 2131297032);
    AppUIBoldTextView purchaseButton = (AppUIBoldTextView) requireView(root, 2131297368);
    AppUIBoldTextView priceText = (AppUIBoldTextView) requireView(root, 2131297468);
    requireView(root, 2131297469);
    AppUITextView restoreButton = (AppUITextView) requireView(root, 2131297470);
    requireView(root, 2131297471);
    AppUIMediumTextView oneTimeButton = (AppUIMediumTextView) requireView(root, 2131297480);
    AppUITextView yearlyButton = (AppUITextView) requireView(root, 2131297513);
    // The layout root is cast directly, so it must be a ScrollView.
    ScrollView scrollView = (ScrollView) root;
    binding = new CBillingBinding(scrollView, closeButton, loadingView, priceContainer, topBar, purchaseButton,
            priceText, restoreButton, oneTimeButton, yearlyButton);
    setContentView(scrollView);
    applyImmersiveHelper(binding.topBar);

    // Runs before checkSubscriptions, so the first display reflects only a price already stored.
    updatePriceViews();
    // updatePriceViews reads the price under this same literal key; if the two differ, the price
    // is never found.
    List<String> skuList = Collections.singletonList("com.risingcabbage.hd.camera.onetimepurchase1");

    PanoramaScrollCallback billingCallback = new PanoramaScrollCallback(this);
    BillingManager.InstanceHolder.INSTANCE.checkSubscriptions(skuList, billingCallback);

    // Each listener receives this activity and argument 0.
    binding.purchaseButton.setOnClickListener(new ViewClickListener(this, 0));
    binding.oneTimeButton.setOnClickListener(new SwitchClickListener(this, 0));
    binding.yearlyButton.setOnClickListener(new ActionClickListener2(this, 0));
    binding.restoreButton.setOnClickListener(new ActionClickListener3(this, 0));
    binding.closeButton.setOnClickListener(new AlbumClickListener(this, 0));

  }

  // 查找必需的子视图，缺失时抛出异常
  private static View requireView(View root, int id) {
    View found = ViewBindings.findChildViewById(root, id);
    if (found == null) {
      // Resolves the ID to its resource name so the exception message names the missing view.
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
    String price = BillingManager.InstanceHolder.INSTANCE.preferenceStore.preferences
            .getString("com.risingcabbage.hd.camera.onetimepurchase1", null);
    // TextUtils.isEmpty treats both a missing key (null) and an empty stored string as no price.
    if (TextUtils.isEmpty(price)) {
      // Only the first empty-price call sets up the loading state; later empty calls change
      // nothing.
      if (waitingForPrice) {
        showLoading(true);
        // Schedules DispatchTask(0, this) on the main thread 2000 ms later.
        ThreadUtil.runOnMainThreadDelayed(new DispatchTask(0, this), 2000L);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        binding.loadingView.setAnimation(animation);
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.priceText.setVisibility(View.INVISIBLE);
        binding.priceContainer.setVisibility(View.INVISIBLE);
        waitingForPrice = false;
      }
    } else {
      // Once a price is stored, the dialog and the rotating image are hidden and the price is
      // shown; this branch may run repeatedly.
      showLoading(false);
      binding.loadingView.clearAnimation();
      binding.loadingView.setVisibility(View.INVISIBLE);
      binding.priceText.setVisibility(View.VISIBLE);
      binding.priceContainer.setVisibility(View.VISIBLE);
      binding.priceText.setText(price);
    }
  }

  public final void showLoading(boolean show) {
    // Repeated calls do nothing extra: the dialog is built once, shown only when hidden, and
    // hiding is skipped if it was never built or is already hidden.
    if (show) {
      if (loadingDialog == null) {
        loadingDialog = new SpinnerDialog(CBillingActivity.this);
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
    // A back press that ClickThrottle reports as a double click is ignored; otherwise the activity
    // finishes.
    if (ClickThrottle.isDoubleClick()) {
      return;
    }
    finish();
  }

}
