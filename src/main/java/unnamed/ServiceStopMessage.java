/*
 * Supplies one of two message texts lazily as a Function0. The shared idleInstance builds the
 * idle-timeout notice and reads the timeout from UploadServiceConfig at each invoke call.
 * errorInstance returns a fixed dispatch-error text.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.gotev.uploadservice.UploadServiceConfig;

public final class ServiceStopMessage extends Lambda implements Function0 {
    public static final unnamed.ServiceStopMessage idleInstance = new unnamed.ServiceStopMessage(0);
    public static final unnamed.ServiceStopMessage errorInstance = new unnamed.ServiceStopMessage(1);
    public final int $id;

    @Override
    public final Object invoke() {
        String result = null;
        switch (this.$id) {
            case 0: {
                result = "Service is about to be stopped because idle timeout of " + UploadServiceConfig.getIdleTimeoutSeconds() + "s has been reached";
                break;
            }
            case 1: {
                result = "error while dispatching event to observer";
                break;
            }
            default: {
                throw null;
            }
        }
        return result;
    }

    public ServiceStopMessage(int id) {
        // Lambda takes the arity, which is 0 here to match Function0.
        super(0);
        this.$id = id;
    }
}
