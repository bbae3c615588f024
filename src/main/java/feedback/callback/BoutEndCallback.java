package feedback.callback;

import android.util.Log;

import net.HttpClient.HttpCallback;
import listener.BoutEndListener;

public final class BoutEndCallback implements HttpCallback {

    public final BoutEndListener listener;

    public BoutEndCallback(BoutEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        if (listener != null) {
            listener.onBoutEnd(true);
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "sendBoutEnd error");
        if (listener != null) {
            listener.onBoutEnd(false);
        }
    }

}
