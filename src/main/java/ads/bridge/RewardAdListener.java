/*
 * Defines reward-ad event callbacks that can be delivered across processes over Binder: the Stub
 * on the receiving side turns each numbered transaction into a method call, and the Proxy on the
 * sending side packs arguments into a Parcel and makes a blocking call. Only onRewardVerify
 * carries data; the other seven events send just the interface token. Stub and proxy must agree on
 * the descriptor, the transaction numbers and the argument order, or calls are refused or routed
 * to the wrong method. asInterface returns the local object when the binder lives in the same
 * process.
 */
package ads.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RewardAdListener extends IInterface {

    public static abstract class RewardAdListenerStub extends Binder implements RewardAdListener {
        /**
         * Interface token written first by every proxy call and checked by enforceInterface in
         * onTransact; a mismatch on either side makes the call fail.
         */
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.IRewardAdInteractionListener";
        /**
         * Transaction codes shared by stub and proxy, each of 1 to 8 used once; renumbering only
         * one side would dispatch calls to the wrong method.
         */
        static final int TRANSACTION_onAdClick = 6;
        static final int TRANSACTION_onAdClose = 8;
        static final int TRANSACTION_onAdShow = 2;
        static final int TRANSACTION_onDestroy = 1;
        static final int TRANSACTION_onRewardVerify = 7;
        static final int TRANSACTION_onVideoComplete = 3;
        static final int TRANSACTION_onVideoError = 5;
        static final int TRANSACTION_onVideoSkip = 4;

        /**
         * Registers this object under the descriptor so queryLocalInterface on the same binder
         * returns it, letting asInterface avoid a proxy in-process.
         */
        public RewardAdListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder whose local interface is this listener type is returned as is;
         * any other binder is wrapped in a proxy that marshals every call.
         */
        public static RewardAdListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof RewardAdListener)) {
                return new RewardAdListenerProxy(binder);
            }
            return (RewardAdListener) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor; each known code checks the token,
         * reads any arguments, calls the matching method and writes the no-exception header;
         * unknown codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Holds the decoded reward flag, used only by the onRewardVerify case.
            boolean verify;
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDestroy:
                    data.enforceInterface(DESCRIPTOR);
                    onDestroy();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAdShow:
                    data.enforceInterface(DESCRIPTOR);
                    onAdShow();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onVideoComplete:
                    data.enforceInterface(DESCRIPTOR);
                    onVideoComplete();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onVideoSkip:
                    data.enforceInterface(DESCRIPTOR);
                    onVideoSkip();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onVideoError:
                    data.enforceInterface(DESCRIPTOR);
                    onVideoError();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAdClick:
                    data.enforceInterface(DESCRIPTOR);
                    onAdClick();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onRewardVerify:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes as true and zero as false; the proxy only ever
                    // writes 1 or 0.
                    if (data.readInt() != 0) {
                        verify = true;
                    } else {
                        verify = false;
                    }
                    // Reads the flag first, then the amount, then the name, matching the proxy; a
                    // proxy call with (true, 10, name) arrives as ints 1 and 10 followed by the
                    // string.
                    onRewardVerify(verify, data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAdClose:
                    data.enforceInterface(DESCRIPTOR);
                    onAdClose();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 8 are not handled here and go to the Binder superclass.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation holding the remote binder; every method writes the token, any
         * arguments, transacts, rethrows a reported exception and recycles both parcels in
         * finally.
         */
        public static class RewardAdListenerProxy implements RewardAdListener {
            public IBinder remote;

            public RewardAdListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onDestroy() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    // Flag 0 means a blocking two-way call, so the reply is complete before
                    // readException runs.
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onDestroy, data, reply, 0);
                    // Rethrows an exception that the receiving side recorded in the reply parcel.
                    reply.readException();
                } finally {
                    // Done in finally so the pooled parcels are released even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onAdShow() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onAdShow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onVideoComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onVideoComplete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onVideoSkip() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onVideoSkip, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onVideoError() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onVideoError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onAdClick() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onAdClick, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) throws RemoteException {
                // Booleans cross the Binder as an int: it starts at 0 and becomes 1 only when
                // rewardVerify is true.
                int verifyFlag = 0;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    if (rewardVerify) {
                        verifyFlag = 1;
                    }
                    data.writeInt(verifyFlag);
                    data.writeInt(rewardAmount);
                    data.writeString(rewardName);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onRewardVerify, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onAdClose() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(RewardAdListenerStub.DESCRIPTOR);
                    this.remote.transact(RewardAdListenerStub.TRANSACTION_onAdClose, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Methods implemented by the receiving side; each may throw RemoteException when called
     * through the proxy.
     */
    void onAdClick() throws RemoteException;

    void onAdClose() throws RemoteException;

    void onAdShow() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onVideoError() throws RemoteException;

    void onVideoSkip() throws RemoteException;
}
