/*
 * Adapts one object to five callback interfaces by casting a single stored delegate to whatever
 * type the invoked callback needs. The delegate can be a product-query listener, a top-bar menu, a
 * permission callback, a settings activity or a countdown latch. Calling a method whose cast does
 * not match the delegate's runtime type fails with a ClassCastException. The product path turns
 * billing-library results into ProductInfo objects for the listener. The selection path saves a
 * photo mode and refreshes the menu and main activity views.
 */
package app.task;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.UnfetchedProduct;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.SettingActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;

import app.billing.CameraSettings;
import app.billing2.ProductInfo;
import app.billing2.ProductQueryListener;
import app.dialog.BaseDialog;
import app.encode.CompletionCallback;
import app.encode.EncodeResult;
import app.permission.PermissionChecker;
import app.prefs.PreferenceStore;
import app.ui.adapter2.SelectableListAdapter;
import cameraoptions.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class BillingCallbacks implements
        PermissionChecker.PermissionCallback,
        BaseDialog.DialogListener,
        CompletionCallback,
        SelectableListAdapter.ItemSelectListener,
        ProductDetailsResponseListener {

    /**
     * Held untyped; each callback method casts it, so its runtime type decides which callback this
     * instance can serve.
     */
    public final Object delegate;

    public BillingCallbacks(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * The activity argument is not stored; only the permission callback becomes the delegate.
     */
    public BillingCallbacks(MainActivity activity, PermissionChecker.PermissionCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult,
                                         QueryProductDetailsResult productDetailsResult) {
        ProductInfo productInfo;
        // Each fetched product becomes one ProductInfo in query order; an empty result still
        // reaches the listener as an empty list.
        ArrayList<ProductInfo> list = new ArrayList<>();
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        for (ProductDetails productDetails : productDetailsList) {
            productInfo = new ProductInfo(productDetails);
            list.add(productInfo);
        }
        List<UnfetchedProduct> unfetchedProducts = productDetailsResult.getUnfetchedProductList();
        // Products the library could not fetch are only logged under the BillingManager tag, so
        // the listener sees fetched items alone.
        for (UnfetchedProduct unfetchedProduct : unfetchedProducts) {
            Log.w("BillingManager", "Product details not fetched, id: " + unfetchedProduct.getProductId()
                    + ", type: " + unfetchedProduct.getProductType() + ", status: " + unfetchedProduct.getStatusCode());
        }
        ((ProductQueryListener) delegate).onResult(billingResult, list);
    }

    @Override
    public void onItemSelected(int position, Object item) {
        Integer mode = (Integer) item;
        TopBarMenuLayout _this = (TopBarMenuLayout) delegate;
        CameraSettings.getInstance();
        int oldPhotoMode = CameraSettings.getPhotoMode();

        // True only when the change crosses into or out of modes 4 and 5: going from 0 to 4 gives
        // true, while 4 to 5 or 1 to 2 gives false. Only then are timer views and feature value 6
        // refreshed.
        boolean needRefreshTimerViews =
                (mode == 4 || mode == 5) ^
                        (oldPhotoMode == 4 || oldPhotoMode == 5);
        CameraSettings.getInstance();
        CameraSettings.isLowLightEnabled();

        CameraSettings.getInstance();
        int photoMode = mode;
        PreferenceStore store = CameraSettings.preferences;
        // Modes 4 and 5 are saved as 0 under photoMode while photoModePro keeps the exact value,
        // so selecting 5 stores photoMode 0 and photoModePro 5.
        if (photoMode != 4 && photoMode != 5) {
            store.editor.putInt("photoMode", photoMode);
        } else {
            store.editor.putInt("photoMode", 0);
        }
        store.editor.putInt("photoModePro", photoMode);
        if (needRefreshTimerViews) {
            _this.updateTimerViews();
            SettingsAdapter featureAdapter = _this.featureAdapter;
            if (featureAdapter != null) {
                featureAdapter.selectValue(6);
            }
        }
        // The mode views are refreshed on every selection, crossing or not, whenever the menu has
        // an activity.
        if (_this.mainActivity != null)
            _this.mainActivity.updateModeViews(false);
    }

    @Override
    public void onResult(int grantedCount) {
        ((PermissionChecker.PermissionCallback) delegate).onResult(grantedCount);
    }

    @Override
    public void onConfirm(BaseDialog d) {
        SettingActivity activity = (SettingActivity) delegate;
        // The dialog is dismissed before control leaves for the system app-settings screen.
        d.dismiss();
        PermissionChecker.openAppSettings(activity);
    }

    /**
     * Releases one count on the latch per completed encode; the returned value is always null.
     */
    @Override
    public Object onCompleted(EncodeResult result) {
        ((CountDownLatch) delegate).countDown();
        return null;
    }
}
