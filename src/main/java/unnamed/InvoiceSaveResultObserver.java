/*
 * Observes the results of saving an invoice and reports them through the presenter's view. Kind 0
 * treats the result as a create and kind 1 as an update, and the two branches differ only in their
 * fallback failure texts. Each change first hides the loading indicator and then picks one
 * outcome. A Resource error message is shown as an error; otherwise the response's error field
 * must equal "0" to count as success. On success the view shows the response message, or a default
 * text: one mentioning a payment link when the response carries a data list, and a plain saved
 * text when it does not.
 */
package unnamed;

import androidx.lifecycle.Observer;

import app.ext.Resource;
import app.invoice.observer.InvoicePresenter;
import app.invoice.view.InvoiceView;

import co.evnero.bossemployee.data.response.StatusResponseInvoice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceSaveResultObserver<T>
implements Observer {
    // 0 handles the create result, 1 the update result
    public final int kind;
    /**
     * The InvoicePresenter whose view shows the result, cast on each change.
     */
    public final Object presenter;

    public InvoiceSaveResultObserver(int kind, Object presenter) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            // Any kind other than 0 or 1 reaches this default branch, which throws a
            // NullPointerException.
            default: {
                throw null;
            }
            case 0: {
                // The emitted value must be a Resource; anything else fails the cast with a
                // ClassCastException.
                Resource resource = (Resource)object;
                ((InvoicePresenter)this.presenter).getView().hideLoading();
                // A non-null error message on the Resource wins over anything in its data, so the
                // response body is not inspected in that case.
                if (resource.getErrorMessage() != null) {
                    InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                    String errorMessage = resource.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = "Failure create Invoice";
                    }
                    invoiceView.showError(errorMessage);
                } else {
                    String error;
                    StatusResponseInvoice statusResponseInvoice = (StatusResponseInvoice)resource.getData();
                    // areEqual against "0" is false when the data or its error field is null, so a
                    // missing body counts as a failure. For example, null data shows "Failure
                    // create Invoice", and an error field of "5" shows "5" itself.
                    if (!Intrinsics.areEqual(statusResponseInvoice != null ? statusResponseInvoice.getError() : null, "0")) {
                        InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                        StatusResponseInvoice errorResponse = (StatusResponseInvoice)resource.getData();
                        invoiceView.showError((errorResponse == null || (error = errorResponse.getError()) == null) ? "Failure create Invoice" : error);
                    } else {
                        StatusResponseInvoice response = (StatusResponseInvoice)resource.getData();
                        // Only whether the data list is null matters here, so an empty list still
                        // picks the payment-link text.
                        List list = response != null ? response.getData() : null;
                        if (list != null) {
                            InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                            StatusResponseInvoice dataResponse = (StatusResponseInvoice)resource.getData();
                            // getData cannot be null on this path, because a null body already
                            // failed the "0" check above.
                            String message = dataResponse.getMessage();
                            invoiceView.showMessage(message != null ? message : "Success saved invoice and generate payment link");
                        } else {
                            InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                            StatusResponseInvoice dataResponse = (StatusResponseInvoice)resource.getData();
                            String message = dataResponse.getMessage();
                            invoiceView.showMessage(message != null ? message : "Success saved Invoice");
                        }
                    }
                }
                return;
            }
            // This follows the same flow as the create branch with the update fallback texts, and
            // it ends by leaving the switch rather than with a return.
            case 1: {
                Resource resource = (Resource)object;
                ((InvoicePresenter)this.presenter).getView().hideLoading();
                if (resource.getErrorMessage() != null) {
                    InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                    String errorMessage = resource.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = "Failure update Invoice";
                    }
                    invoiceView.showError(errorMessage);
                } else {
                    String error;
                    StatusResponseInvoice statusResponseInvoice = (StatusResponseInvoice)resource.getData();
                    if (!Intrinsics.areEqual(statusResponseInvoice != null ? statusResponseInvoice.getError() : null, "0")) {
                        InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                        StatusResponseInvoice errorResponse = (StatusResponseInvoice)resource.getData();
                        invoiceView.showError((errorResponse == null || (error = errorResponse.getError()) == null) ? "Failure update Invoice" : error);
                    } else {
                        StatusResponseInvoice response = (StatusResponseInvoice)resource.getData();
                        List list = response != null ? response.getData() : null;
                        if (list != null) {
                            InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                            StatusResponseInvoice dataResponse = (StatusResponseInvoice)resource.getData();
                            String message = dataResponse.getMessage();
                            invoiceView.showMessage(message != null ? message : "Success saved invoice and generate payment link");
                        } else {
                            InvoiceView invoiceView = ((InvoicePresenter)this.presenter).getView();
                            StatusResponseInvoice dataResponse = (StatusResponseInvoice)resource.getData();
                            String message = dataResponse.getMessage();
                            invoiceView.showMessage(message != null ? message : "Success saved Invoice");
                        }
                    }
                }
            }
        }
    }
}
