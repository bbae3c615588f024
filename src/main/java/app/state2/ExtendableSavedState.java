/*
 * Saved view state that carries a map of named Bundles on top of the chained superclass state,
 * written to a Parcel and read back from one.
 */
package app.state2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedMap;
import customview.ChainedSavedState;

final public class ExtendableSavedState extends ChainedSavedState {
    /**
     * The creator without a class loader passes a null loader to the constructor.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            return new ExtendableSavedState(parcel, null);
        }
        public ExtendableSavedState[] newArray(int length) {
            return new ExtendableSavedState[length];
        }
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }
    };
    public final IndexedMap<String, Bundle> states;

    public String toString() {
        StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(states);
        sb.append("}");
        return sb.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed: parent state, count, key array, bundle array. The parcel
        // constructor reads in the same order, and the key at index i pairs with the bundle at the
        // same index.
        dest.writeParcelable(superState, flags);
        int size = states.size;
        dest.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];

        for(int i = 0; i < size; ++i) {
            keys[i] = (String)states.keyAt(i);
            values[i] = (Bundle)states.valueAt(i);
        }

        dest.writeStringArray(keys);
        dest.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        int size = source.readInt();
        String[] keys = new String[size];
        // readStringArray and readTypedArray fill arrays sized from the count just read, which
        // matches the lengths that were written.
        source.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        source.readTypedArray(values, Bundle.CREATOR);
        // Entries are rebuilt by putting each key with its bundle in index order.
        states = new IndexedMap(size);

        for(int i = 0; i < size; ++i) {
            states.put(keys[i], values[i]);
        }

    }
}
