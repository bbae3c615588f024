/*
 * Holds an activity result code and an optional Intent, and moves both through a Parcel.
 * writeToParcel writes the code, then a 0 or 1 presence flag, then the Intent only when one is
 * present. The Parcel constructor reads them back in that same order, so the two must always
 * change together.
 */
package androidx.activity.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class a_2 implements Parcelable {

    /**
     * The result code.
     */
    public final int o;

    /**
     * The intent data.
     */
    public final Intent p;

    public a_2(Intent data, int resultCode) {
        this.o = resultCode;
        this.p = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Two known codes print by name and any other prints as its number, so a code of 5 gives
        // "resultCode=5".
        return "ActivityResult{"
                + "resultCode=" + (o == Activity.RESULT_CANCELED
                ? "RESULT_CANCELED" : o == Activity.RESULT_OK
                ? "RESULT_OK" : String.valueOf(o))
                + ", data=" + p
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(o);
        // The flag lets the reader skip the Intent when it is absent; with p null the parcel holds
        // just two ints, the code and then 0.
        dest.writeInt(p == null ? 0 : 1);
        if (p != null) {
            p.writeToParcel(dest, flags);
        }
    }

    @SuppressWarnings("NullableProblems")
    public static final Creator<a_2> CREATOR =
            new Creator<a_2>() {
                public a_2 createFromParcel(Parcel in) {
                    return new a_2(in);
                }

                public a_2[] newArray(int size) {
                    return new a_2[size];
                }
            };

    public a_2(Parcel in) {
        o = in.readInt();
        p = in.readInt() == 0
                ? null
                : Intent.CREATOR.createFromParcel(in);
    }

}
