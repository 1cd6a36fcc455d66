/*
 * Declares a one-method result callback and the binder code that carries it between processes. The
 * receiver subclasses Stub and implements onResult. The caller turns the received IBinder into a
 * CallbackService with asInterface and calls onResult. Across processes, the Proxy writes the call
 * into a Parcel and sends it through transact, and the Stub's onTransact reads it back and
 * dispatches it.
 */
package com.evsaria.android.base.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A result callback that can cross processes (the AIDL form): a screen started with its binder
 * reports one string result, or null, through it.
 */
public interface CallbackService extends IInterface {
    void onResult(String result) throws RemoteException;

    abstract class Stub extends Binder implements CallbackService {
        private static final String DESCRIPTOR = "com.evsaria.android.base.callback.CallbackService";
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the receiver's own process, queryLocalInterface finds the Stub attached in the
         * constructor and returns it as is, so calls skip parceling. From another process the
         * binder is wrapped in a Proxy. A null binder gives null.
         */
        public static CallbackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CallbackService) {
                return (CallbackService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Checks the token the Proxy wrote first, then reads the string in the order it was
            // written; a null result arrives as null.
            if (code == TRANSACTION_onResult) {
                data.enforceInterface(DESCRIPTOR);
                onResult(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallbackService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    // Flags 0 make the call wait for the reply, and readException rethrows any
                    // exception the receiver reported.
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
