/*
 * Carries gallery animation and page events across a binder in the AIDL style. Stub is the
 * receiving side: it registers itself under DESCRIPTOR, and onTransact turns each of four
 * transaction codes back into the matching callback. Proxy is the sending side: each call writes
 * the token and the position, transacts with the same code and rethrows any exception written into
 * the reply. asInterface chooses between the two, so a caller in the same process gets the Stub
 * object itself and any other caller gets a Proxy.
 */
package com.evsaria.android.i_gallery;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Told by the gallery (possibly in another process, through the binder handed in the "listener"
 * extra) about its animations and the page shown.
 */
public interface IGalleryListener extends IInterface {
    void onEnterAnimationStart(int position) throws RemoteException;

    void onExitAnimationStart(int position) throws RemoteException;

    void onExitAnimationEnd(int position) throws RemoteException;

    void onPageSelected(int position) throws RemoteException;

    /** The listener's binder side. */
    abstract class Stub extends Binder implements IGalleryListener {
        /**
         * Both sides must use this exact token, because Proxy writes it first and enforceInterface
         * in onTransact rejects a parcel whose token differs.
         */
        private static final String DESCRIPTOR = "com.evsaria.android.i_gallery.IGalleryListener";
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION, so onTransact can test the
         * range ENTER_START to PAGE_SELECTED; a new code after PAGE_SELECTED must also widen that
         * test.
         */
        static final int ENTER_START = IBinder.FIRST_CALL_TRANSACTION;
        static final int EXIT_START = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int EXIT_END = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int PAGE_SELECTED = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGalleryListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from this process returns its own Stub here, so calls skip parceling; any
            // other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGalleryListener) {
                return (IGalleryListener) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside the four fall through to Binder's own handling.
            if (code < ENTER_START || code > PAGE_SELECTED) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int position = data.readInt();
            if (code == ENTER_START) {
                onEnterAnimationStart(position);
            } else if (code == EXIT_START) {
                onExitAnimationStart(position);
            } else if (code == EXIT_END) {
                onExitAnimationEnd(position);
            } else {
                onPageSelected(position);
            }
            // reply is null for one-way calls; otherwise the no-exception marker lets
            // readException in Proxy return normally.
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }

        private static class Proxy implements IGalleryListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, int position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(position);
                    // Flags 0 make this a blocking two-way call; the finally block recycles both
                    // parcels even when transact or readException throws.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onEnterAnimationStart(int position) throws RemoteException {
                call(ENTER_START, position);
            }

            @Override
            public void onExitAnimationStart(int position) throws RemoteException {
                call(EXIT_START, position);
            }

            @Override
            public void onExitAnimationEnd(int position) throws RemoteException {
                call(EXIT_END, position);
            }

            @Override
            public void onPageSelected(int position) throws RemoteException {
                call(PAGE_SELECTED, position);
            }
        }
    }
}
