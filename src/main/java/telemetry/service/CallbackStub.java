/*
 * Receives binder callbacks and unpacks their arguments. onTransact checks the interface token,
 * reads each opcode's parcelables in order and verifies that no data is left over. Opcode 8 hands
 * its session data to the ServiceClient's handler; the other opcodes reply with no further action.
 * The object must also be a ServiceCallbacks, and for opcode 8 it must be a ServiceClient.
 */
package telemetry.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Qj;

import client.ServiceClient;

import signin.ProgressParams;
import signin.ResponseParams;
import signin.ServiceCallbacks;
import signin.SessionInfo;

import common.RequestParams;

public class CallbackStub extends Binder implements IInterface {
   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final boolean onTransact(int opcode, Parcel from, Parcel to, int flags) throws RemoteException {
      // Codes above the user transaction range are left to Binder itself.
      if (opcode > 16777215) {
         // If Binder does not handle the code, the switch below finds no match and false is
         // returned.
         if (super.onTransact(opcode, from, to, flags)) {
            return true;
         }
      } else {
         // Rejects parcels whose interface token does not match this binder's descriptor.
         from.enforceInterface(this.getInterfaceDescriptor());
      }

      // The cast throws ClassCastException unless a subclass implements ServiceCallbacks.
      ServiceCallbacks callbacks = (ServiceCallbacks) this;
      switch (opcode) {
         case 3: {
            RequestParams request = (RequestParams) AppConfig.readParcelable(from, RequestParams.CREATOR);
            ResponseParams response = (ResponseParams) AppConfig.readParcelable(from, ResponseParams.CREATOR);
            // Fails if the caller sent more data than the arguments read.
            AppConfig.enforceNoDataAvail(from);
            break;
         }
         case 4: {
            Status status = (Status) AppConfig.readParcelable(from, Status.CREATOR);
            AppConfig.enforceNoDataAvail(from);
            break;
         }
         case 6: {
            Status status = (Status) AppConfig.readParcelable(from, Status.CREATOR);
            AppConfig.enforceNoDataAvail(from);
            break;
         }
         case 7: {
            Status status = (Status) AppConfig.readParcelable(from, Status.CREATOR);
            GoogleSignInAccount account = (GoogleSignInAccount) AppConfig.readParcelable(from, GoogleSignInAccount.CREATOR);
            AppConfig.enforceNoDataAvail(from);
            break;
         }
         case 8: {
            SessionInfo session = (SessionInfo) AppConfig.readParcelable(from, SessionInfo.CREATOR);
            AppConfig.enforceNoDataAvail(from);
            ServiceClient client = (ServiceClient) callbacks;
            Qj task = new Qj(client, session);
            // Posting the task runs it on the handler's thread, not on the binder thread that
            // delivered the call.
            client.handler.post(task);
            break;
         }
         case 9: {
            ProgressParams progress = (ProgressParams) AppConfig.readParcelable(from, ProgressParams.CREATOR);
            AppConfig.enforceNoDataAvail(from);
            break;
         }
         default:
            return false;
      }

      // Every handled code replies with an empty success header.
      to.writeNoException();
      return true;
   }
}
