package app.screen;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.RelativeLayout;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.F_2;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.context.ContextHolder;
import app.provider.ApplicationWrapper;
import app.provider.InstanceProvider;

/**
 * source is a billing activity for onActivityResult and a ContextHolder for get().
 */
public final class ExternalOfferHandler implements ActivityResultCallback, InstanceProvider {
    public final Object source;

    public ExternalOfferHandler(Object source) {
        this.source = source;
    }

    public ExternalOfferHandler(RelativeLayout layout, AppUIBoldTextView source) {
        this.source = source;
    }

    @Override
    public void onActivityResult(final Object o) {
        final ActivityResult activityResult = (ActivityResult) o;
        final ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.source;
        proxyBillingActivityV2.getClass();
        final Intent data = activityResult.getData();
        final int responseCode = F_2.e(data, "ProxyBillingActivityV2").a;
        // This follows the same flow as the alternative billing handler, but the result goes to
        // receiver A rather than z.
        final ResultReceiver receiver = proxyBillingActivityV2.A;
        if (receiver != null) {
            Bundle extras;
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }
            receiver.send(responseCode, extras);
        }
        final int resultCode = activityResult.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
            F_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // finish() runs whatever the result code, so the proxy activity never stays open after the
        // dialog.
        proxyBillingActivityV2.finish();
    }

    @Override
    public Object get() {
        final Application application = (Application) ((ContextHolder)this.source).application;
        // A new wrapper is built on every call; nothing is cached.
        return new ApplicationWrapper(application);
    }
}
