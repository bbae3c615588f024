// Stands in for the missing holder c.v.t of the DES key (h) and IV (g) that
// app.analytics.CameraAnalytics.decrypt/encryptDes read. The values are hidden by the app and
// are not supplied: both stay null, so the code's own failure path runs.
package c.v;

public final class t {
    public static String g;
    public static String h;
}
