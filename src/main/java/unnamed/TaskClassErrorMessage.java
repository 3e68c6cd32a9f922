package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import net.gotev.uploadservice.data.UploadTaskParameters;

/**
 * Builds the failure text for a task class named by the taskClass of params. Index 0 means the class
 * does not extend UploadTask, index 1 means it does not exist, and any other index throws.
 */
public final class TaskClassErrorMessage extends Lambda implements Function0 {
    public final int index;
    public final Object params;

    public TaskClassErrorMessage(int i, Object obj) {
        super(0);
        this.index = i;
        this.params = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                StringBuilder message = new StringBuilder("Error while instantiating new task. ");
                message.append(((UploadTaskParameters) this.params).getTaskClass());
                message.append(" does not exist.");
                return message.toString();
            }
            throw null;
        }
        // Example: if taskClass is "a.B", index 0 yields "Error while instantiating new task. a.B does not
        // extend UploadTask."
        StringBuilder message = new StringBuilder("Error while instantiating new task. ");
        message.append(((UploadTaskParameters) this.params).getTaskClass());
        message.append(" does not extend UploadTask.");
        return message.toString();
    }
}
