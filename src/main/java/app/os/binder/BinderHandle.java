package app.os.binder;

import android.os.IInterface;

public interface BinderHandle extends IInterface {

}
