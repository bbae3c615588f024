// Stand-in for Mobile Ads' AdOverlayInfoParcel (Play services ads is not served here): the
// fields app.ads.TimeUtils.launchOverlay reads, all empty.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.client.AdClickListener;
import app.ads.overlay.LauncherIntentInfo;
import com.google.android.gms.internal.ads.ur;

public class AdOverlayInfoParcel implements Parcelable {
    public int y;
    public Object q, w;
    public AdClickListener p;
    public ur I;
    public Host r;
    public LauncherIntentInfo o;
    public Versions A = new Versions();

    public interface Host {
        Activity f();
    }

    public static class Versions {
        public boolean r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
