/*
 * Looks up package metadata through the Context's PackageManager and decides whether the app
 * behind the current Binder call is an instant app. The two lookup methods pass the int through as
 * the flag set and the String as the package name. Both throw NameNotFoundException when no
 * package matches.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import app.util.BuildUtil;

public final class PackageQuery {

    public final Context context;

    public PackageQuery(Context context) {
        this.context = context;
    }

    @ResultIgnorabilityUnspecified
    public final ApplicationInfo findApplicationInfo(int number, String label) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(label, number);
    }

    @ResultIgnorabilityUnspecified
    public final PackageInfo findPackageInfo(int number, String label) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(label, number);
    }

    /**
     * When the caller is this process, InstantAppChecker decides. Otherwise, on Oreo or later, the
     * caller's uid is mapped to a package name and that name is checked. An unknown uid or an
     * older platform yields false.
     */
    public final boolean isCallerInstantApp() {
        int caller = Binder.getCallingUid();
        if (caller == android.os.Process.myUid()) return InstantAppChecker.check(context);
        if (BuildUtil.isOreoOrLater()) {
            String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (name != null) {
                return context.getPackageManager().isInstantApp(name);
            }
        }
        return false;
    }
}
