// Stand-in for Mobile Ads' internal service error parcel (Play services ads is not served here):
// a reason and a code.
package app.ads5;

public final class ServiceError {
    public final String reason;
    public final int code;

    public ServiceError(String reason, int code) {
        this.reason = reason;
        this.code = code;
    }
}
