/*
 * Receiving side of a callback interface. x4 maps code 1 to onNotified and code 2 to onAdapterData
 * with an AdapterData read from the incoming Parcel. After either call it writes an empty
 * exception header to the reply; any subclass must also implement ResponseInfoHandler, or the
 * casts throw.
 */
package app.ads.response;

import android.os.Parcel;

import com.google.android.gms.internal.ads.F6_2;
import com.google.android.gms.internal.ads.G6_2;

public abstract class ResponseInfoStub extends F6_2 implements ResponseInfoCallback
{
    @Override
    public final boolean x4(int n, final Parcel parcel, final Parcel parcel2) {
        if (n != 1) {
            if (n != 2) {
                // Any other code returns false and leaves the reply untouched.
                return false;
            }
            final AdapterData adapterData = (AdapterData)G6_2.a(parcel, AdapterData.CREATOR);
            G6_2.b(parcel);
            ((ResponseInfoHandler)this).onAdapterData(adapterData);
        }
        else {
            ((ResponseInfoHandler)this).onNotified();
        }
        // writeNoException marks the reply as a success for both handled codes.
        parcel2.writeNoException();
        return true;
    }
    
    public ResponseInfoStub(final String descriptor) {
        super(descriptor);
    }
}
