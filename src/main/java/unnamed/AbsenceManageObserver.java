/*
 * Reacts to LiveData results on the absence screen. Every result first hides the loading overlay,
 * then either shows an error dialog or acts on the data. The kind chosen at construction picks the
 * branch. One branch stores a loaded reason list on the activity. The other reads the status
 * response of a submitted request: it shows the response's error, or it shows a success toast,
 * returns RESULT_OK and closes the activity. Both branches cast the held reference to
 * AbsenceManageActivity, so the observer must be built with that activity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ext.ApiService;
import app.ext.Resource;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.StatusResponse;
import co.evnero.bossemployee.module.absence.AbsenceManageActivity;

import java.util.List;

public final class AbsenceManageObserver<T> implements Observer<T> {
	// 0: reason list loaded, 1: absence request submitted
	public final int kind;
	/**
	 * Held as Object and cast on each use; both branches expect an AbsenceManageActivity.
	 */
	public final Object activity;

	@Override
	public final void onChanged(T data) {
		switch(kind) {
		case 0: {
			Resource resource = (Resource)data;
			RelativeLayout loadingLayout = (RelativeLayout)((AbsenceManageActivity)activity).findViewById(R.id.loadingRl);
			Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRl");
			app.ext.AppExtensionsKt.setGone(loadingLayout);

			Context context = (AbsenceManageActivity)activity;
			Intrinsics.checkNotNullParameter(context, "context");
			boolean success = false;
			// A result counts only when it carries data or an error; a null resource, or one with
			// neither, leaves success false, so nothing happens beyond hiding the overlay.
			if(resource != null && (resource.getData() != null || resource.getError() != null)) {
				if(resource.getErrorMessage() != null) {
					String errorMessage = resource.getErrorMessage();
					String message;
					// The message is read again here, and a null on this read falls back to the
					// generic failed-to-retrieve string.
					if(errorMessage != null) {
						message = errorMessage;
					} else {
						message = context.getString(R.string.failed_to_retrieve_data);
						Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
					}

					Intrinsics.checkNotNullParameter(context, "context");
					Intrinsics.checkNotNullParameter(message, "message");
					// The dialog has only a close button, and dismissing it leaves the activity as
					// it was, with no reasons stored.
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.request_error);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.close, null);
					builder.create().show();
				} else {
					success = true;
				}
			}

			if(success) {
				AbsenceManageActivity absenceActivity = (AbsenceManageActivity)activity;
				List reasons = (List)resource.getData();
				// A null data list keeps whatever reasons the activity already holds.
				if(reasons != null) {
					absenceActivity.reasons = reasons;
				}
			}

			return;
		}
		case 1: {
			Resource resource = (Resource)data;
			RelativeLayout loadingLayout = (RelativeLayout)((AbsenceManageActivity)activity).findViewById(R.id.loadingRl);
			Intrinsics.checkNotNullExpressionValue(loadingLayout, "loadingRl");
			app.ext.AppExtensionsKt.setGone(loadingLayout);
			Context context = (AbsenceManageActivity)activity;
			Intrinsics.checkNotNullParameter(context, "context");

			boolean success = false;
			if(resource != null && (resource.getData() != null || resource.getError() != null)) {
				// Same checks as the reason-list branch, with the success case written first.
				if(resource.getErrorMessage() == null) {
					success = true;
				} else {
					String errorMessage = resource.getErrorMessage();
					String message;
					if(errorMessage != null) {
						message = errorMessage;
					} else {
						message = context.getString(R.string.failed_to_retrieve_data);
						Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri….failed_to_retrieve_data)");
					}

					Intrinsics.checkNotNullParameter(context, "context");
					Intrinsics.checkNotNullParameter(message, "message");
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle(R.string.request_error);
					builder.setMessage(message);
					builder.setPositiveButton(R.string.close, null);
					builder.create().show();
					success = false;
				}
			}

			if(success) {
				StatusResponse response = (StatusResponse)resource.getData();
				if(response != null) {
					// The server marks success with the error field "0". Any other value,
					// including null, shows a dialog whose message is that value, or empty text
					// when it is null.
					if(!Intrinsics.areEqual(response.getError(), "0")) {
						AbsenceManageActivity errorContext = (AbsenceManageActivity)activity;
						String error = response.getError();
						if(error == null) {
							error = "";
						}

						Intrinsics.checkNotNullParameter(errorContext, "context");
						Intrinsics.checkNotNullParameter(error, "message");
						AlertDialog.Builder errorBuilder = new AlertDialog.Builder(errorContext);
						errorBuilder.setTitle(R.string.request_error);
						errorBuilder.setMessage(error);
						errorBuilder.setPositiveButton(R.string.close, null);
						errorBuilder.create().show();
					} else {
						Toast.makeText((AbsenceManageActivity)activity, response.getSuccess(), Toast.LENGTH_SHORT).show();
						// The caller receives RESULT_OK with an empty Intent, and then the
						// activity closes.
						Intent intent = new Intent();
						((AbsenceManageActivity)activity).setResult(Activity.RESULT_OK, intent);
						((AbsenceManageActivity)activity).finish();
					}
				}
			}

			return;
		}
		default:
			throw null;
		}
	}

	/**
	 * kind must be 0 or 1; any other value makes onChanged throw a NullPointerException.
	 */
	public AbsenceManageObserver(int kind, Object activity) {
		this.kind = kind;
		this.activity = activity;
	}
}
