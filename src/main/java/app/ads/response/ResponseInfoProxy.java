/*
 * Client-side proxy for the response-info interface whose descriptor is passed to the superclass.
 * Each getter obtains a reply Parcel using its own code: 1 for the mediation adapter name, 2 for
 * the response id, 3 for the adapter list, 4 for the adapter info, 5 for the extras and 6 for the
 * adapter class name. Each getter reads one value from that reply and recycles it before
 * returning.
 */
package app.ads.response;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.E6_2;
import com.google.android.gms.internal.ads.G6_2;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends E6_2 implements ResponseInfo
{
    public ResponseInfoProxy(IBinder iBinder) {
        // This descriptor string must match the one the receiving side expects.
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }
    
    @Override
    public final Bundle getExtras() {
        final Parcel reply = this.b0(this.y(), 5);
        final Bundle bundle = (Bundle)G6_2.a(reply, Bundle.CREATOR);
        // After recycle the reply must not be read again; the Bundle already read from it stays
        // usable.
        reply.recycle();
        return bundle;
    }
    
    @Override
    public final AdapterResponseInfo getAdapterInfo() {
        final Parcel reply = this.b0(this.y(), 4);
        // Uses AdapterResponseInfo.CREATOR, so the reply must hold a value written in that class's
        // field layout.
        final AdapterResponseInfo adapterResponseInfo = (AdapterResponseInfo)G6_2.a(reply, AdapterResponseInfo.CREATOR);
        reply.recycle();
        return adapterResponseInfo;
    }
    
    @Override
    public final String getResponseId() {
        final Parcel reply = this.b0(this.y(), 2);
        // Strings are read straight with Parcel.readString and may come back null.
        final String string = reply.readString();
        reply.recycle();
        return string;
    }
    
    @Override
    public final String getAdapterClassName() {
        final Parcel reply = this.b0(this.y(), 6);
        final String string = reply.readString();
        reply.recycle();
        return string;
    }
    
    @Override
    public final String getMediationAdapterName() {
        final Parcel reply = this.b0(this.y(), 1);
        final String string = reply.readString();
        reply.recycle();
        return string;
    }
    
    @Override
    public final List getAdapters() {
        final Parcel reply = this.b0(this.y(), 3);
        // createTypedArrayList reads a count and then that many entries through the CREATOR; a
        // count of -1 gives null instead of a list.
        final ArrayList typedArrayList = reply.createTypedArrayList(AdapterResponseInfo.CREATOR);
        reply.recycle();
        return typedArrayList;
    }
}
