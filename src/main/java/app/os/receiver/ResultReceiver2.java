package app.os.receiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultReceiver2 implements Parcelable {

    public IResultReceiver receiver;

    public ResultReceiver2(Parcel in) {
        IBinder binder = in.readStrongBinder();
        int transaction = IResultReceiver.ResultReceiverStub.TRANSACTION_RESULT;
        IResultReceiver remote;
        if (binder == null) {
            remote = null;
        } else {
            IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            remote = local != null && local instanceof IResultReceiver
                    ? (IResultReceiver) local
                    : new IResultReceiver.ResultReceiverStub.Proxy(binder);
        }
        receiver = remote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            if (receiver == null) {
                receiver = new LocalReceiver();
            }
            dest.writeStrongBinder(receiver.asBinder());
        }
    }

    public void onReceiveResult(int resultCode, Bundle resultData) {

    }

    public class LocalReceiver extends IResultReceiver.ResultReceiverStub {
        // Receiver that incoming results are delivered to
        final ResultReceiver2 owner = ResultReceiver2.this;
    }


    public static final Creator<ResultReceiver2> CREATOR = new Creator<ResultReceiver2>() {
        public ResultReceiver2 createFromParcel(Parcel parcel) {
            return new ResultReceiver2(parcel);
        }

        public ResultReceiver2[] newArray(int size) {
            return new ResultReceiver2[size];
        }
    };


}
