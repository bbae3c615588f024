/*
 * Checks that context is non-null through Checks.checkNotNull and logs any Exception from that
 * check under the tag "CrashUtils" instead of letting it propagate.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import checks.Checks;

public final class CrashReporter {

  @ResultIgnorabilityUnspecified
  public static void reportToDropBox(Context context, Throwable cause) {
    try {
      Checks.checkNotNull(context);
    } catch (Exception ignore) {
      Log.e("CrashUtils", "Error adding exception to DropBox!", ignore);
    }
  }
}
