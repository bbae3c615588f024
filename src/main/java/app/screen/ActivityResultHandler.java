/*
 * Holds one untyped object and reinterprets it by entry point: as a billing proxy activity when an
 * activity result arrives, as a layout-utility argument when parsing settings JSON, and as a
 * byte-array pool when copying a stream to a file. Each method casts pool to the type it needs, so
 * a method called on a handler built with a different kind of object throws ClassCastException.
 * The activity-result path forwards the result to the activity's receiver, logs unexpected
 * outcomes and finishes the activity.
 */
package app.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.RelativeLayout;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.F_2;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.encoder.ByteBufferEncoder;
import app.encoder.EncodeOptions;
import app.gif.PreviewLayoutUtils;
import app.pool.BufferPool;
import app.settings.DefaultSettingsJsonTransform;
import app.settings.Settings;
import app.settings.SettingsJsonTransform;
import app.settings.SettingsV3JsonTransform;

public final class ActivityResultHandler implements ActivityResultCallback, ByteBufferEncoder {
    /**
     * Shared by all three methods and cast on each use; set once by either constructor.
     */
    public final Object pool;

    public ActivityResultHandler(Object pool) {
        this.pool = pool;
    }

    /**
     * The layout argument is not kept; only the text view is stored.
     */
    public ActivityResultHandler(RelativeLayout layout, AppUITextView pool) {
        this.pool = pool;
    }

    @Override
    public void onActivityResult(final Object o) {
        final ActivityResult activityResult = (ActivityResult) o;
        final ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.pool;
        proxyBillingActivityV2.getClass();
        final Intent data = activityResult.getData();
        // Field a of what F_2.e returns for the result intent is used as the response code; it is
        // both forwarded and checked below.
        final int responseCode = F_2.e(data, "ProxyBillingActivityV2").a;
        final ResultReceiver z = proxyBillingActivityV2.z;
        // With no receiver nothing is forwarded, but the result is still checked and the activity
        // still finishes.
        if (z != null) {
            Bundle extras;
            // A null intent forwards null extras instead of failing.
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }
            z.send(responseCode, extras);
        }
        final int resultCode = activityResult.getResultCode();
        // -1 is Activity.RESULT_OK; the log is written unless the result is OK and the response
        // code is 0, so resultCode 0 with responseCode 0 still logs.
        if (resultCode != -1 || responseCode != 0) {
            F_2.h("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        // Reached on every path, whether or not a receiver existed.
        proxyBillingActivityV2.finish();
    }

    /**
     * Chooses a transform by settings_version: 3 uses the V3 transform, and any other value logs
     * an error and falls back to defaults; a missing key makes getInt throw JSONException.
     */
    public Settings parseSettings(final JSONObject jsonObject) throws JSONException {
        final int version = jsonObject.getInt("settings_version");
        SettingsJsonTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", (Throwable) null);
            transform = new DefaultSettingsJsonTransform();
        } else {
            transform = new SettingsV3JsonTransform();
        }
        return transform.parse((PreviewLayoutUtils)this.pool, jsonObject);
    }

    @Override
    public boolean encode(final Object input, final File file, final EncodeOptions encodeOptions) {
        final InputStream inputStream = (InputStream)input;
        final BufferPool bufferPool = (BufferPool)this.pool;
        // Borrows a 65536-byte buffer from the pool; finally returns it, so every path releases
        // it.
        byte[] array = (byte[])bufferPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            while (true) {
                // read returns -1 at end of stream, and only the bytes read are written, so a last
                // partial chunk of 1000 bytes writes 1000 bytes, not 65536.
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(array, 0, read);
            }
            fileOutputStream.close();
            // Set only after the explicit close succeeds, so a failing close still makes the
            // method return false.
            success = true;
        }
        catch (IOException obj) {
            // 3 is Log.DEBUG; the failure is logged only when debug logging is enabled for the
            // tag, and false is returned either way.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", obj);
            }
        }
        finally {
            // Closes the stream if the try block failed before its own close; an exception here is
            // ignored so it cannot replace the result.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (IOException ex) {}
            }
            bufferPool.release(array);
        }
        return success;
    }
}
