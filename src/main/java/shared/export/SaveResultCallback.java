package shared.export;

import app.print.PrintConfig;

/**
 * A PrintCallback that hands the outcome of writing a document to its listener: the saved file's
 * path, or a failure.
 */
public class SaveResultCallback implements PrintConfig.PrintCallback {

    public final Listener listener;

    public SaveResultCallback(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSaved(String path);

        void onFailed();
    }
}
