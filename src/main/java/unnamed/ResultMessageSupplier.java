package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.gotev.uploadservice.data.UploadFile;
import net.gotev.uploadservice.network.ServerResponse;

/**
 * Builds a status message on demand. Mode 0 reports upload completed or error from the target's
 * isSuccessful(). Modes 1 and 2 report deletion success or error with its path.
 */
public final class ResultMessageSupplier extends Lambda implements Function0 {
    public final int mode;
    public final Object target;

    @Override
    public final Object invoke() {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }
                return "error while deleting: " + ((UploadFile) this.target).getPath();
            }
            return "successfully deleted: " + ((UploadFile) this.target).getPath();
        }
        return new StringBuilder().append("upload ").append(((ServerResponse) this.target).isSuccessful() ? "completed" : "error").toString();
    }

    public ResultMessageSupplier(int i, Object obj) {
        super(0);
        this.mode = i;
        this.target = obj;
    }
}
