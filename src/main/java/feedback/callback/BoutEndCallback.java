package feedback.callback;

import android.util.Log;

import com.prilaren.feedback.message.BoutEndHandler;
import http.HttpRequests.ResponseCallback;
import listener.BoutEndListener;

public final class BoutEndCallback implements ResponseCallback {

    public final BoutEndListener listener;

    public BoutEndCallback(BoutEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String resultStr) {
        if (listener != null) {
            ((BoutEndHandler) listener).onResult(true);
        }
    }

    @Override
    public void onFailure(String err) {
        Log.e("MessageManager", "sendBoutEnd error");
        if (listener != null) {
            ((BoutEndHandler) listener).onResult(false);
        }
    }

}
