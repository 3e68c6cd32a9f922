package app.os.receiver;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

public interface IResultReceiver extends android.os.IInterface {

    /**
     * Base class for receiving the result of an operation.
     */
    abstract class ResultReceiverStub extends Binder implements IResultReceiver {

        public ResultReceiverStub() {
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        public static final int TRANSACTION_RESULT = 0;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("android.support.v4.os.IResultReceiver");
                    return true;
                }

                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("android.support.v4.os.IResultReceiver");
                    int resultCode = data.readInt();
                    android.os.Bundle resultData;
                    if ((0 != data.readInt())) {
                        resultData = android.os.Bundle.CREATOR.createFromParcel(data);
                    } else {
                        resultData = null;
                    }

                    ((ResultReceiver2.LocalReceiver) this).owner.onReceiveResult(resultCode, resultData);

                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IResultReceiver {

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder mRemote;

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }
        }
    }

}
