/*
 * Sets its layout and then finishes at once in onCreate. If a permission result arrives, it
 * rechecks the first requested permission, and while that is denied it shows a long toast and
 * opens the system overlay-permission settings.
 */
package com.prilaren.googleanalysis.debug.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.callbacks.BaseActivity;

import com.prilaren.googleanalysis.R;

public class EventSelectActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_window);
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only permissions[0] is checked, and a null or empty array does nothing. The state is
        // read again through checkSelfPermission instead of from grantResults.
        if (null != permissions && permissions.length > 0) {
            if (ContextCompat.checkSelfPermission(this, permissions[0])
                    == PackageManager.PERMISSION_DENIED) {
                // The toast says the floating-window permission request failed and asks the user
                // to turn it on by hand.
                Toast.makeText(this, "悬浮窗权限申请失败，请手动开启", Toast.LENGTH_LONG).show();
                startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
            }
        }
    }
}
