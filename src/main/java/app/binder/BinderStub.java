package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above IBinder.LAST_CALL_TRANSACTION are system transactions, which
        // Binder handles first without an interface token. Codes at or below it must carry this
        // stub's descriptor.
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(i, parcel, parcel2, i2) || handleTransaction(i, parcel, parcel2);
        }
        parcel.enforceInterface(getInterfaceDescriptor());
        return handleTransaction(i, parcel, parcel2);
    }

    /**
     * The default handles no codes. Subclasses override this to serve their own transactions.
     */
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }
}
