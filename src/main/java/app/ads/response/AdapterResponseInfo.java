/*
 * Parcelable record of one ad adapter's response: its name, a time value, nested AdapterData, an
 * extras Bundle, and source and instance names and ids. writeToParcel lays the eight values out as
 * numbered entries between ParcelWriter's beginHeader and finishHeader. CREATOR is an
 * AdapterDataCreator, the Parcelable.Creator that builds instances back from a Parcel.
 */
package app.ads.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.packages.ParcelableBase;
import app.parcelwriter.ParcelWriter;

public final class AdapterResponseInfo extends ParcelableBase
{
    public static final Parcelable.Creator<AdapterResponseInfo> CREATOR;
    public final String adapterName;
    /**
     * Unlike the other fields, timeMillis and adapterData are not final and can be reassigned
     * after construction.
     */
    public long timeMillis;
    public AdapterData adapterData;
    public final Bundle extras;
    public final String sourceName;
    public final String sourceId;
    public final String instanceName;
    public final String instanceId;
    
    static {
        CREATOR = new AdapterDataCreator();
    }
    
    public AdapterResponseInfo(final String adapterName, final long timeMillis, final AdapterData adapterData, final Bundle extras, final String sourceName, final String sourceId, final String instanceName, final String instanceId) {
        this.adapterName = adapterName;
        this.timeMillis = timeMillis;
        this.adapterData = adapterData;
        this.extras = extras;
        this.sourceName = sourceName;
        this.sourceId = sourceId;
        this.instanceName = instanceName;
        this.instanceId = instanceId;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // beginHeader returns the header's start position, which finishHeader takes to close the
        // block; every field write must sit between the two calls.
        final int headerStart = ParcelWriter.beginHeader(parcel, 20293);
        // Field numbers 1 to 8 identify each value; the reading side depends on these numbers.
        ParcelWriter.writeString(parcel, 1, this.adapterName);
        final long time = this.timeMillis;
        // The long gets a hand-written entry: writeSize tags field 2 with a size of 8 bytes, and
        // Parcel.writeLong then writes the value.
        ParcelWriter.writeSize(parcel, 2, 8);
        parcel.writeLong(time);
        ParcelWriter.writeParcelable(parcel, 3, this.adapterData, n);
        ParcelWriter.writeBundle(parcel, 4, this.extras);
        ParcelWriter.writeString(parcel, 5, this.sourceName);
        ParcelWriter.writeString(parcel, 6, this.sourceId);
        ParcelWriter.writeString(parcel, 7, this.instanceName);
        ParcelWriter.writeString(parcel, 8, this.instanceId);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
