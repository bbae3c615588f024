/*
 * Receives the service's reply over Binder and completes the caller's task. Transaction 1 is
 * unpacked into an optional status and optional ID info, and the completion source held by
 * AppSetIdCallbackImpl then gets either the IdInfo or an exception built from the status. The stub
 * casts itself to AppSetIdCallbackImpl, so the runtime object must be one.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import appsetid.IdInfo;
import appsetid.ParcelableIdInfo;

import com.google.android.gms.common.api.Status;

import gmsapi.ApiCallException;
import gmsapi.ResolvableApiCallException;

import tasks.CompletionSource;

public class AppSetIdCallbackStub extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above this bound are offered to Binder's own handling first. Lower codes must
        // carry the matching interface token, or enforceInterface throws.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        AppSetIdCallback appSetIdCallback = (AppSetIdCallback) this;
        if (i != 1) {
            return false;
        }
        // Each parcelable argument is preceded by a presence flag
        Status status = parcel.readInt() == 0 ? null : Status.CREATOR.createFromParcel(parcel);
        IdInfo idInfo = null;
        ParcelableIdInfo parcelableInfo = parcel.readInt() == 0 ? null : ParcelableIdInfo.CREATOR.createFromParcel(parcel);
        AppSetIdCallbackImpl appSetIdCallbackImpl = (AppSetIdCallbackImpl) appSetIdCallback;
        if (parcelableInfo != null) {
            idInfo = new IdInfo(parcelableInfo.id, parcelableInfo.scope);
        }
        // A value of zero or below counts as success and sets the result, which is null when no ID
        // info was sent; any higher value fails the task.
        int statusCode = status.o;
        CompletionSource<IdInfo> completionSource = appSetIdCallbackImpl.callback;
        if (statusCode <= 0) {
            completionSource.setResult(idInfo);
            return true;
        }
        // When status.q is set the exception is a ResolvableApiCallException, otherwise a plain
        // ApiCallException.
        ApiCallException exception = status.q != null ? new ResolvableApiCallException(status) : new ApiCallException(status);
        completionSource.task.setException(exception);
        return true;
    }
}
