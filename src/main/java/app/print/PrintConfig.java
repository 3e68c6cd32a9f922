package app.print;

import android.print.PrintAttributes;

public class PrintConfig {
    public final PrintAttributes attributes;

    public static final String TAG = "";

    public PrintConfig(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public interface PrintCallback {

    }
}
