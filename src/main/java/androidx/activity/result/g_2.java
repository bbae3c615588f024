/*
 * Wraps an IntentSender with a flags mask and flags values so they can be passed through a Parcel.
 * writeToParcel and the Parcel constructor handle o, p, q and r in the same order, which both must
 * keep.
 */
package androidx.activity.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class g_2 implements Parcelable {

    public g_2(IntentSender intentSender, int flagsMask, int flagsValues) {
        this.o = intentSender;
        // p is always null from this constructor, so only an instance built from a parcel can
        // carry an Intent.
        this.p = null;
        this.q = flagsMask;
        this.r = flagsValues;
    }

    public final IntentSender o;

    public final Intent p;

    public final int q;

    public final int r;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(o, flags);
        parcel.writeParcelable(p, flags);
        parcel.writeInt(q);
        parcel.writeInt(r);
    }

    @SuppressWarnings("NullableProblems")
    public static final Creator<g_2> CREATOR = new Creator<g_2>() {
        public g_2 createFromParcel(Parcel source) {
            return new g_2(source);
        }

        public g_2[] newArray(int size) {
            return new g_2[size];
        }
    };

    public g_2(Parcel source) {
        // Each Parcelable is read with its own class's loader, in the order writeToParcel wrote
        // them.
        o = source.readParcelable(IntentSender.class.getClassLoader());
        p = source.readParcelable(Intent.class.getClassLoader());
        q = source.readInt();
        r = source.readInt();
    }

}
