package unnamed;

import android.view.View;

import app.filesharing.ui.FileOptionsSheet;

/**
 * Click handler for one action of a FileOptionsSheet. Kind picks the callback: 0 delete, 1 detail,
 * 2 add payment, 3 edit, 4 invoice, 5 quotation, 6 add. Any other kind throws a
 * NullPointerException on click.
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
                // N0 is called on the sheet.
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onDeleteClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 1:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onDetailClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 2:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onAddPaymentClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 3:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onEditClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 4:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onInvoiceClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 5:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onQuotationClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            case 6:
                FileOptionsSheet.getListener((FileOptionsSheet) this.host).onAddClicked(FileOptionsSheet.getItem((FileOptionsSheet) this.host));
                ((FileOptionsSheet) this.host).N0();
                return;
            default:
                throw null;
        }
    }
}
