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
                // the sheet is dismissed.
                ((FileOptionsSheet) this.host).getListener().onDeleteClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 1:
                ((FileOptionsSheet) this.host).getListener().onDetailClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 2:
                ((FileOptionsSheet) this.host).getListener().onAddPaymentClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 3:
                ((FileOptionsSheet) this.host).getListener().onEditClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 4:
                ((FileOptionsSheet) this.host).getListener().onInvoiceClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 5:
                ((FileOptionsSheet) this.host).getListener().onQuotationClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            case 6:
                ((FileOptionsSheet) this.host).getListener().onAddClicked(((FileOptionsSheet) this.host).getItem());
                ((FileOptionsSheet) this.host).dismiss();
                return;
            default:
                throw null;
        }
    }
}
