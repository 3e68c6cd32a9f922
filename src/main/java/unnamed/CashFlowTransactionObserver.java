/*
 * Handles the results of status requests on the cash flow transaction screen and, on success,
 * starts a report export. Each of the three kinds runs the same steps: hide the loading overlay,
 * then show an error dialog when the resource holds an error message, otherwise read a
 * StatusResponse. A response whose error field is not "0" is shown as a short toast. A "0"
 * response stores a kind-specific loadCount on the activity, shows the overlay again and calls
 * exportReport on the activity's view model with its current from date, to date and format. The
 * kinds differ only in the loadCount value they store.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ext.ApiService;
import app.ext.Resource;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.cashflow.transaction.CashFlowTransactionActivity;

/**
 * Implements the raw Observer type, so onChanged takes Object and casts it to Resource itself.
 */
public final class CashFlowTransactionObserver<T> implements androidx.lifecycle.Observer {
	// Selects the load count set after a successful request: 0 -> 100, 1 -> 200, 2 -> 300
	public final int kind;
	/**
	 * Cast to CashFlowTransactionActivity on every use.
	 */
	public final Object activity;

	@Override
	public final void onChanged(Object data) {
		switch(this.kind) {
		case 0: {
			Resource resource = (Resource)data;
			RelativeLayout loadingLayout = (RelativeLayout)((CashFlowTransactionActivity)this.activity).findViewById(R.id.loadingRl);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRl");
			app.ext.AppExtensionsKt.setGone(loadingLayout);
			Context context = (CashFlowTransactionActivity)this.activity;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			boolean success = false;
			// Data or an error must be present; otherwise success stays false, the overlay stays
			// hidden and no export starts.
			if (resource != null && (resource.data != null || resource.error != null)) {
				if (resource.getErrorMessage() == null) {
					success = true;
				} else {
					String errorMesssage = resource.getErrorMessage();
					String msg;
					// Uses the resource's own message text when it is non-null, else the generic
					// failed-to-retrieve string.
					if (errorMesssage != null) {
						msg = errorMesssage;
					} else {
						msg = context.getString(R.string.failed_to_retrieve_data);
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "context.getString(R.stri….failed_to_retrieve_data)");
					}

					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "message");
					// The dialog offers only a close button, and success is left false, so an
					// error never leads to an export.
					androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
					dialogBuilder.setTitle(R.string.request_error);
					dialogBuilder.setMessage(msg);
					dialogBuilder.setPositiveButton(R.string.close, null);
					dialogBuilder.create().show();
					success = false;
				}
			}

			if (success) {
				StatusResponse response = (StatusResponse)resource.data;
				// Only the exact string "0" counts as success. A null response yields a null error
				// and so also takes the toast path.
				if(!kotlin.jvm.internal.Intrinsics.areEqual(response != null ? response.getError() : null, "0")) {
					Context toastContext = (CashFlowTransactionActivity)this.activity;
					StatusResponse errorResponse = (StatusResponse)resource.data;
					// The server's error field itself becomes the toast text.
					Toast.makeText(toastContext, errorResponse != null ? errorResponse.getError() : null, Toast.LENGTH_SHORT).show();
				} else {
					CashFlowTransactionActivity transactionActivity = (CashFlowTransactionActivity)this.activity;
					// The activity keeps this value; kinds 1 and 2 store 200 and 300 here instead.
					transactionActivity.loadCount = 100;
					RelativeLayout loading = (RelativeLayout)transactionActivity.findViewById(R.id.loadingRl);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "loadingRl");
					// The overlay is made visible again right after being hidden, so it covers the
					// screen while the export request that follows runs.
					app.ext.AppExtensionsKt.setVisible(loading);
					((CashFlowTransactionActivity)this.activity).getViewModel()
							.exportReport(((CashFlowTransactionActivity) this.activity).getCurrentFromDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentToDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentFormat());
				}
			}

			return;
		}
		// Same flow as kind 0; only the loadCount stored on success differs.
		case 1: {
			Resource resource = (Resource)data;
			RelativeLayout loadingLayout = (RelativeLayout)((CashFlowTransactionActivity)this.activity).findViewById(R.id.loadingRl);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRl");
			app.ext.AppExtensionsKt.setGone(loadingLayout);
			Context context = (CashFlowTransactionActivity)this.activity;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			boolean success = false;
			if (resource != null && (resource.data != null || resource.error != null)) {
				if (resource.getErrorMessage() == null) {
					success = true;
				} else {
					String errorMessage = resource.getErrorMessage();
					String msg;
					if (errorMessage != null) {
						msg = errorMessage;
					} else {
						msg = context.getString(R.string.failed_to_retrieve_data);
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "context.getString(R.stri….failed_to_retrieve_data)");
					}

					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "message");
					androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
					dialogBuilder.setTitle(R.string.request_error);
					dialogBuilder.setMessage(msg);
					dialogBuilder.setPositiveButton(R.string.close, null);
					dialogBuilder.create().show();
					success = false;
				}
			}

			if (success) {
				StatusResponse response = (StatusResponse)resource.data;
				if(!kotlin.jvm.internal.Intrinsics.areEqual(response != null ? response.getError() : null, "0")) {
					Context toastContext = (CashFlowTransactionActivity)this.activity;
					StatusResponse errorResponse = (StatusResponse)resource.data;
					Toast.makeText(toastContext, errorResponse != null ? errorResponse.getError() : null, Toast.LENGTH_SHORT).show();
				} else {
					CashFlowTransactionActivity transactionActivity = (CashFlowTransactionActivity)this.activity;
					// A successful result of this kind is recorded as 200.
					transactionActivity.loadCount = 200;
					RelativeLayout loading = (RelativeLayout)transactionActivity.findViewById(R.id.loadingRl);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "loadingRl");
					app.ext.AppExtensionsKt.setVisible(loading);
					((CashFlowTransactionActivity)this.activity).getViewModel()
							.exportReport(((CashFlowTransactionActivity) this.activity).getCurrentFromDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentToDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentFormat());
				}
			}

			return;
		}
		// Same flow again, storing 300 on success.
		case 2: {
			Resource resource = (Resource)data;
			RelativeLayout loadingLayout = (RelativeLayout)((CashFlowTransactionActivity)this.activity).findViewById(R.id.loadingRl);
			kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRl");
			app.ext.AppExtensionsKt.setGone(loadingLayout);

			Context context = (CashFlowTransactionActivity)this.activity;
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
			boolean success = false;
			if(resource != null && (resource.data != null || resource.error != null)) {
				if(resource.getErrorMessage() == null) {
					success = true;
				} else {
					String errorMessage = resource.getErrorMessage();
					String msg;
					if(errorMessage != null) {
						msg = errorMessage;
					} else {
						msg = context.getString(R.string.failed_to_retrieve_data);
						kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(msg, "context.getString(R.stri….failed_to_retrieve_data)");
					}

					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
					kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, "message");
					androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
					dialogBuilder.setTitle(R.string.request_error);
					dialogBuilder.setMessage(msg);
					dialogBuilder.setPositiveButton(R.string.close, null);
					dialogBuilder.create().show();
					success = false;
				}
			}

			if(success) {
				StatusResponse response = (StatusResponse)resource.data;
				if(!kotlin.jvm.internal.Intrinsics.areEqual(response != null ? response.getError() : null, "0")) {
					Context toastContext = (CashFlowTransactionActivity)this.activity;
					StatusResponse errorResponse = (StatusResponse)resource.data;
					Toast.makeText(toastContext, errorResponse != null ? errorResponse.getError() : null, Toast.LENGTH_SHORT).show();
				} else {
					CashFlowTransactionActivity transactionActivity = (CashFlowTransactionActivity)this.activity;
					transactionActivity.loadCount = 300;
					RelativeLayout loading = (RelativeLayout)transactionActivity.findViewById(R.id.loadingRl);
					kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loading, "loadingRl");
					app.ext.AppExtensionsKt.setVisible(loading);
					((CashFlowTransactionActivity)this.activity).getViewModel()
							.exportReport(((CashFlowTransactionActivity) this.activity).getCurrentFromDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentToDate(),
							((CashFlowTransactionActivity) this.activity).getCurrentFormat());
				}
			}

			return;
		}
		default:
			throw null;
		}
	}

	/**
	 * kind must be 0, 1 or 2; any other value makes onChanged throw a NullPointerException.
	 */
	public CashFlowTransactionObserver(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
