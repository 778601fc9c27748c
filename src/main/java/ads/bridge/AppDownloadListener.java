/*
 * Defines app-download progress callbacks that can be delivered across processes over Binder: the
 * Stub on the receiving side turns each numbered transaction into a method call, and the Proxy on
 * the calling side packs the arguments into a Parcel and makes a blocking call. Stub and proxy
 * must agree on the descriptor, the transaction numbers and the order of arguments, or calls are
 * rejected or land in the wrong parameters. asInterface returns the local object when the binder
 * lives in the same process, so no marshalling happens there.
 */
package ads.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppDownloadListener extends IInterface {

    public static abstract class AppDownloadListenerStub extends Binder implements AppDownloadListener {
        /**
         * Interface token that every proxy call writes first and that enforceInterface checks in
         * onTransact; both sides must use the identical string or the call is refused.
         */
        private static final String DESCRIPTOR = "com.bytedance.sdk.openadsdk.ITTAppDownloadListener";
        /**
         * Transaction codes shared by stub and proxy, each of 1 to 6 used once; changing a number
         * on only one side routes calls to the wrong method.
         */
        static final int TRANSACTION_onDownloadFailed = 6;
        static final int TRANSACTION_onDownloadFinish = 4;
        static final int TRANSACTION_onDownloadPause = 3;
        static final int TRANSACTION_onDownloadProgress = 2;
        static final int TRANSACTION_onDownloadStart = 1;
        static final int TRANSACTION_onInstalled = 5;

        /**
         * Registers this object under the descriptor so that queryLocalInterface on the same
         * binder finds it, which lets asInterface skip the proxy in-process.
         */
        public AppDownloadListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a binder whose local interface is this listener type yields
         * that object directly; any other binder, such as one from another process, is wrapped in
         * a proxy that marshals every call.
         */
        public static AppDownloadListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof AppDownloadListener)) {
                return new AppDownloadListenerProxy(binder);
            }
            return (AppDownloadListener) localInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor; each known code checks the token,
         * reads the arguments in the proxy's write order, calls the matching method and writes the
         * no-exception header; unknown codes fall through to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onDownloadStart:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadStart();
                    // Writes the header that the proxy's reply.readException reads first; with no
                    // exception recorded, the proxy call returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadProgress:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the two longs and two strings are
                    // read in the same order the proxy wrote them: total bytes, downloaded bytes,
                    // file name, url.
                    onDownloadProgress(data.readLong(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadPause:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadPause(data.readLong(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadFinish:
                    data.enforceInterface(DESCRIPTOR);
                    onDownloadFinish(data.readLong(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onInstalled:
                    data.enforceInterface(DESCRIPTOR);
                    // Only one long precedes the two strings here, matching onInstalled in the
                    // proxy, which writes the total size then file name and url.
                    onInstalled(data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDownloadFailed:
                    data.enforceInterface(DESCRIPTOR);
                    // Two strings only: the download url first, then the file name, as the proxy
                    // writes them.
                    onDownloadFailed(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller-side implementation holding the remote binder; each method obtains a data and a
         * reply parcel, writes the token and arguments, transacts, rethrows any reported exception
         * and recycles both parcels.
         */
        public static class AppDownloadListenerProxy implements AppDownloadListener {
            public IBinder remote;

            public AppDownloadListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onDownloadStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call that blocks until the stub has filled the
                    // reply parcel.
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onDownloadStart, data, reply, 0);
                    // Rethrows an exception the receiving side recorded in the reply; otherwise
                    // returns normally.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws RemoteException or readException rethrows.
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDownloadProgress(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    // This write order (total, downloaded, file name, url) must match the reads
                    // for TRANSACTION_onDownloadProgress in onTransact; the pause and finish
                    // proxies below use the same layout.
                    data.writeLong(totalBytes);
                    data.writeLong(downloadedBytes);
                    data.writeString(fileName);
                    data.writeString(url);
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onDownloadProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDownloadPause(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    data.writeLong(totalBytes);
                    data.writeLong(downloadedBytes);
                    data.writeString(fileName);
                    data.writeString(url);
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onDownloadPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDownloadFinish(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    data.writeLong(totalBytes);
                    data.writeLong(downloadedBytes);
                    data.writeString(fileName);
                    data.writeString(url);
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onDownloadFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onInstalled(long totalSize, String fileName, String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    // A single long here, unlike the progress-style calls that send two.
                    data.writeLong(totalSize);
                    data.writeString(fileName);
                    data.writeString(url);
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onInstalled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void onDownloadFailed(String downloadUrl, String fileName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(AppDownloadListenerStub.DESCRIPTOR);
                    // Url is written before the file name, matching the two readString calls on
                    // the stub side.
                    data.writeString(downloadUrl);
                    data.writeString(fileName);
                    this.remote.transact(AppDownloadListenerStub.TRANSACTION_onDownloadFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Methods implemented by the receiving side; each may throw RemoteException when reached
     * through the proxy.
     */
    void onDownloadFailed(String downloadUrl, String fileName) throws RemoteException;

    void onDownloadFinish(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException;

    void onDownloadPause(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException;

    void onDownloadProgress(long totalBytes, long downloadedBytes, String fileName, String url) throws RemoteException;

    void onDownloadStart() throws RemoteException;

    void onInstalled(long totalSize, String fileName, String url) throws RemoteException;
}
