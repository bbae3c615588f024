/*
 * Shows one CustomToast at a time through the shared currentToast: each show call cancels the
 * previous toast if there is one, builds a new one at the given screen Y and shows it. On API
 * level 25 only, the static block finds Toast's private mTN object and its mHandler field by
 * reflection, and wrapToastHandler swaps that handler for a HandlerWrapper, so an exception while
 * the toast handles a message is printed instead of thrown.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastHelper {
    public static CustomToast currentToast;
    /**
     * Both stay null unless the SDK is 25 and both lookups succeed; a null field makes
     * wrapToastHandler fail inside its try and leave the toast as it was.
     */
    public static Field tnField;
    public static Field handlerField;

    static {
        if (Build.VERSION.SDK_INT == 25) {
            try {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
            }
        }
    }

    // Delegates to the toast's own handler and catches any exception it throws.
    public static final class HandlerWrapper extends Handler {
        public final Handler delegate;

        public HandlerWrapper(Handler handler) {
            this.delegate = handler;
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                this.delegate.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void wrapToastHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new HandlerWrapper(handler));
        } catch (Exception e) {
        }
    }

    public static void show(Context context, CharSequence charSequence, int i) {
        if (currentToast == null) {
            currentToast = new CustomToast(context, charSequence.toString(), i);
            if (Build.VERSION.SDK_INT == 25) {
                wrapToastHandler(currentToast);
            }
        } else {
            // Cancelling first stops the old toast from overlapping the new one.
            currentToast.cancel();
            currentToast = new CustomToast(context, charSequence.toString(), i);
            if (Build.VERSION.SDK_INT == 25) {
                wrapToastHandler(currentToast);
            }
            currentToast.setText(charSequence);
            currentToast.setDuration(Toast.LENGTH_SHORT);
        }
        currentToast.show();
    }
}
