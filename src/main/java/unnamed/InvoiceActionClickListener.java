package unnamed;

import android.view.View;

import app.filesharing.ui.FileOptionsSheet;

/**
 * Click handler for one action of a FileOptionsSheet. Kind picks the row: 0 info, 1 permission,
 * 2 download, 3 rename, 4 copy, 5 move, 6 delete, each sent to the OnFileMenuListener callback
 * that FileOptionsHandler implements for it. Any other kind throws a NullPointerException on click.
 */
public final class InvoiceActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object host;

    public InvoiceActionClickListener(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onClick(View view) {
        // Each action is forwarded to the sheet's listener, then the sheet is dismissed
        switch (this.kind) {
            case 0:
                // The item is fetched from the sheet at click time, and the listener runs before
                // the sheet is dismissed.
                ((FileOptionsSheet) this.host).getListener().onCopy(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 1:
                ((FileOptionsSheet) this.host).getListener().onDelete(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 2:
                ((FileOptionsSheet) this.host).getListener().onDetails(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 3:
                ((FileOptionsSheet) this.host).getListener().onMove(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 4:
                ((FileOptionsSheet) this.host).getListener().onShare(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 5:
                ((FileOptionsSheet) this.host).getListener().onRename(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 6:
                ((FileOptionsSheet) this.host).getListener().onDownload(((FileOptionsSheet) this.host).getFileDetails());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            default:
                throw null;
        }
    }
}
