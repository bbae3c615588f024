/*
 * Shows a purchase screen offering a yearly product and a one-time product together, choosing one
 * of two SKU pairs from the billing user type in AppState. onCreate inflates and checks the
 * layout, sets productType and renders prices once through updatePriceViews. It then asks
 * BillingManager to check both SKUs with a ClickCallbacks, wires listener objects that receive
 * this activity, and finally fires the yearly button's listener. updatePriceViews drives the
 * shared spinner dialog from BillingManager.hasAllPurchases and, separately, a rotating loader and
 * a price text for each product read from the preference store. Dialogs and the BillingManager
 * listener are released when the activity finishes or is destroyed.
 */
package com.prilaren.zendavo.activity;

import app.task.ClickCallbacks;
import app.task.UiActionTask;

import app.clicks.BaseCameraActivity;
import app.clicks.ClickActionListener;
import app.clicks.MultiActionClickListener2;
import app.clicks.DialogClickListener;
import app.clicks.FlowClickListener;
import app.clicks.ComponentClickListener;
import app.clicks.ViewActionListener;

import screen.DEBillingBinding;

import app.billing.AppState;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.prilaren.zendavo.view.textview.AppUIMediumTextView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Arrays;
import java.util.List;

public class DEBillingActivity extends BaseCameraActivity {

  public static final int DEFAULT_TYPE = 0;

  public DEBillingBinding binding;
  /**
   * Loaded once by updatePriceViews and shared by both loader images.
   */
  public Animation loadingAnimation;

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
  public app.dialog.MessageDialog messageDialog;
  /** The billing dialog of the other click chain (app/callbacks); DialogDismissListener clears it. */
  public android.app.Dialog billingDialog;

  /**
   * Holds 3 or 4 and selects the SKU pair: 3 uses yearly1 with onetimepurchase2, and 4 uses
   * yearly2 with onetimepurchase3. It starts at 3 until onCreate reads the user type.
   */
  public int productType = 3;

  /**
   * Stays true until the first updatePriceViews call where hasAllPurchases is false; clearing it
   * keeps the dialog setup and the delayed task from repeating.
   */
  public boolean waitingForPrice = true;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Every ID goes through requireView, so a layout lacking any of them makes onCreate throw;
    // discarded results only assert that the view exists.
    View root = getLayoutInflater().inflate(2131492896, null, false);
    ConstraintLayout yearlyButton = (ConstraintLayout) requireView(root, 2131296444);
    ConstraintLayout oneTimeButton = (ConstraintLayout) requireView(root, 2131296450);
    ImageView restoreButton = (ImageView) requireView(root, 2131296632);
    requireView(root, 2131296633);
    ImageView oneTimeLoading = (ImageView) requireView(root, 2131296688);
    ImageView yearlyLoading = (ImageView) requireView(root, 2131296737);
    requireView(root, 2131296800);
    RelativeLayout topBar = (RelativeLayout) requireView(root, 2131297032);
    requireView(root, 2131297355);
    AppUIBoldTextView closeButton = (AppUIBoldTextView) requireView(root, 2131297368);
    requireView(root, 2131297449);
    requireView(root, 2131297450);
    AppUITextView oneTimePriceText = (AppUITextView) requireView(root, 2131297451);
    AppUITextView oneTimePurchaseButton = (AppUITextView) requireView(root, 2131297470);
    requireView(root, 2131297472);
    AppUIMediumTextView yearlyPurchaseButton = (AppUIMediumTextView) requireView(root, 2131297480);
    AppUITextView yearlyPriceButton = (AppUITextView) requireView(root, 2131297513);
    requireView(root, 2131297560);
    AppUITextView yearlyPriceText = (AppUITextView) requireView(root, 2131297561);
    // The layout root is cast directly, so it must be a ScrollView.
    ScrollView scrollView = (ScrollView) root;
    binding = new DEBillingBinding(scrollView, yearlyButton, oneTimeButton, restoreButton, oneTimeLoading,
            yearlyLoading, topBar, closeButton, oneTimePriceText, oneTimePurchaseButton, yearlyPurchaseButton,
            yearlyPriceButton, yearlyPriceText);
    setContentView(scrollView);
    applyImmersiveHelper(binding.topBar);

    // Example: a stored user type of 3 keeps 3, and any other value, including 0, gives 4.
    productType = AppState.AppStateHolder.INSTANCE.getBillingUserType() == 3 ? 3 : 4;

    // Runs before checkSubscriptions, so the first display reflects only prices already stored.
    updatePriceViews();

    // The yearly SKU comes first and the one-time SKU second; updatePriceViews builds the same
    // pair for hasAllPurchases.
    List<String> skuList = Arrays.asList(productType == 3 ? "com.risingcabbage.hd.camera.yearly1" : "com.risingcabbage.hd.camera.yearly2",
            productType == 3 ? "com.risingcabbage.hd.camera.onetimepurchase2" : "com.risingcabbage.hd.camera.onetimepurchase3");

    BillingManager.InstanceHolder.INSTANCE.checkSubscriptions(skuList, new ClickCallbacks(2, this));

    binding.closeButton.setOnClickListener(new ViewActionListener(0, this));

    // Each listener receives this activity and argument 1, unlike BillingActivity, which uses 0
    // for the same classes.
    binding.yearlyPurchaseButton.setOnClickListener(new ClickActionListener(this, 1));
    binding.yearlyPriceButton.setOnClickListener(new MultiActionClickListener2(1, this));

    binding.oneTimePurchaseButton.setOnClickListener(new DialogClickListener(this, 1));


    binding.restoreButton.setOnClickListener(new FlowClickListener(this, 1));

    // The two containers get separate ComponentClickListener instances built with the same
    // arguments.
    binding.oneTimeButton.setOnClickListener(new ComponentClickListener(1, this));
    binding.yearlyButton.setOnClickListener(new ComponentClickListener(1, this));

    // Must follow the setOnClickListener call on yearlyButton, because callOnClick runs only a
    // listener already attached; this fires that listener once as the screen opens.
    binding.yearlyButton.callOnClick();

  }

  // 查找必需的子视图，缺失时抛出异常
  private static View requireView(View root, int id) {
    View found = ViewBindings.findChildViewById(root, id);
    if (found == null) {
      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return found;
  }

  public final void updatePriceViews() {
    // The spinner dialog depends only on hasAllPurchases for the SKU pair, not on whether any
    // price is stored.
    boolean hasAllPurchases = BillingManager.InstanceHolder.INSTANCE
            .hasAllPurchases(Arrays.asList(productType == 3 ? "com.risingcabbage.hd.camera.yearly1" : "com.risingcabbage.hd.camera.yearly2",
                    productType == 3 ? "com.risingcabbage.hd.camera.onetimepurchase2" : "com.risingcabbage.hd.camera.onetimepurchase3"));
    if (hasAllPurchases) {
      showLoading(false);
    } else if (waitingForPrice) {
      showLoading(true);
      ThreadUtil.runOnMainThreadDelayed(new UiActionTask(2, this), 2000L);
      waitingForPrice = false;
    }

    // 动画
    if (loadingAnimation == null) {
      // Loaded at most once, so both loaders reuse one Animation across calls.
      loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
    }
    // 年会员商品

    String sku = productType == 3 ? "com.risingcabbage.hd.camera.yearly1" : "com.risingcabbage.hd.camera.yearly2";
    String price = BillingManager.InstanceHolder.INSTANCE.preferenceStore.preferences.getString(sku, null);
    // TextUtils.isEmpty counts null and empty as no price. Example: with only the yearly price
    // stored, the yearly text shows while the one-time loader keeps spinning.
    boolean isPriceNull = TextUtils.isEmpty(price);

    binding.yearlyLoading.setVisibility(isPriceNull ? View.VISIBLE : View.INVISIBLE);
    binding.yearlyPriceText.setVisibility(isPriceNull ? View.INVISIBLE : View.VISIBLE);

    if (isPriceNull) {
      // Called each time the price is still missing, restarting the rotation on that image.
      binding.yearlyLoading.startAnimation(loadingAnimation);
    } else {
      binding.yearlyLoading.clearAnimation();
      binding.yearlyPriceText.setText(price);
    }

    // 买断商品
    String sku2 = productType == 3 ? "com.risingcabbage.hd.camera.onetimepurchase2" : "com.risingcabbage.hd.camera.onetimepurchase3";
    // The one-time product is handled the same way, independent of the yearly result.
    String price2 = BillingManager.InstanceHolder.INSTANCE.preferenceStore.preferences.getString(sku2, null);

    boolean isPriceNull2 = TextUtils.isEmpty(price2);

    binding.oneTimeLoading.setVisibility(isPriceNull2 ? View.VISIBLE : View.INVISIBLE);
    binding.oneTimePriceText.setVisibility(isPriceNull2 ? View.INVISIBLE : View.VISIBLE);

    if (isPriceNull2) {
      binding.oneTimeLoading.startAnimation(loadingAnimation);
    } else {
      binding.oneTimeLoading.clearAnimation();
      binding.oneTimePriceText.setText(price2);
    }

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

  public final void showLoading(boolean show) {
    // Repeated calls do nothing extra: the dialog is built once, shown only when hidden, and
    // hiding is skipped if it was never built or is already hidden.
    if (show) {
      if (loadingDialog == null) {
        loadingDialog = new SpinnerDialog(DEBillingActivity.this);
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
