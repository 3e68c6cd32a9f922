package app.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;

public class LayoutResultWriter extends PrintDocumentAdapter.LayoutResultCallback {

    public final PrintConfig config;
    public final PrintDocumentAdapter adapter;
    public final File directory;
    public final String fileName;
    public final PrintConfig.PrintCallback callback;


    public LayoutResultWriter(PrintConfig config, PrintDocumentAdapter adapter, File directory, String fileName, PrintConfig.PrintCallback callback) {
        this.config = config;
        this.adapter = adapter;
        this.directory = directory;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
        PrintDocumentAdapter adapter = this.adapter;

        PageRange[] ranges = {PageRange.ALL_PAGES};
        File directory = this.directory;
        String fileName = this.fileName;

        ParcelFileDescriptor descriptor = null;
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        try {
            file.createNewFile();
            descriptor = ParcelFileDescriptor
                    .open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (Exception e) {
            Log.e(PrintConfig.TAG, "Failed to open ParcelFileDescriptor", e);
        }

        adapter.onWrite(ranges, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                super.onWriteFinished(pages);
                if (pages.length > 0) {
                    File f = new File(LayoutResultWriter.this.directory, LayoutResultWriter.this.fileName);
                    ((shared.export.SaveResultCallback) callback).listener.onSaved(f.getAbsolutePath());
                } else {
                    ((shared.export.SaveResultCallback) callback).listener.onFailed();
                }
            }
        });
    }

}
