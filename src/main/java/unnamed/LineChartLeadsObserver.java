/*
 * Handles the results of two lead-statistics requests for the line chart details screen. Kind 0
 * stores the data as leadsCreatedStatistic and kind 1 as leadsYearlyCreatedStatistic, and each
 * then asks the activity to draw it. Every emission first hides the loadingRl overlay and then
 * checks the Resource. A resource holding data or an error but carrying an error message pops an
 * alert, and one with no message is accepted. A null resource, or one with neither data nor error,
 * is ignored beyond hiding the overlay.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import app.ext.Resource;
import app.ext.ApiService;
import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.LeadsCreatedStatistic;
import co.evnero.bossemployee.module.crm.statistic.linechart.LineChartDetailsActivity;

public final class LineChartLeadsObserver<T> implements androidx.lifecycle.Observer {
    public final int kind;
    /**
     * Cast to LineChartDetailsActivity on every emission, where it is both the holder of the views
     * and the Context for dialogs.
     */
    public final Object host;

    public LineChartLeadsObserver(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        // Set only when the resource carries no error message
        boolean success = false;
        if (i != 0) {
            if (i == 1) {
                Resource resource = (Resource) obj;
                // Looked up by id on each emission rather than stored in this observer.
                RelativeLayout relativeLayout = (RelativeLayout) ((LineChartDetailsActivity) this.host).findViewById(R.id.loadingRl);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
                app.ext.AppExtensionsKt.setGone(relativeLayout);
                Context context = (LineChartDetailsActivity) this.host;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                if (resource != null && (resource.data != null || resource.error != null)) {
                    // The message is read twice; if the second read yields null, the
                    // failed_to_retrieve_data string is shown instead, so the dialog gets no null
                    // message.
                    if (resource.getErrorMessage() != null) {
                        String errorMessage = resource.getErrorMessage();
                        if (errorMessage == null) {
                            errorMessage = context.getString(R.string.failed_to_retrieve_data);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "context.getString(R.stri….failed_to_retrieve_data)");
                        }
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "message");
                        // The alert has the request_error title and a single close button with no
                        // click handler, so closing it only dismisses it.
                        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                        builder.setTitle(R.string.request_error);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.close, null);
                        builder.create().show();
                    } else {
                        success = true;
                    }
                }
                if (success) {
                    LineChartDetailsActivity lineChartDetailsActivity = (LineChartDetailsActivity) this.host;
                    // When the resource held an error object but no message, data may be null, and
                    // it is stored as null before showLeadsYearlyCreatedStatistic runs.
                    lineChartDetailsActivity.leadsYearlyCreatedStatistic = (LeadsCreatedStatistic) resource.data;
                    lineChartDetailsActivity.showLeadsYearlyCreatedStatistic();
                }
            } else {
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((LineChartDetailsActivity) this.host).findViewById(R.id.loadingRl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            app.ext.AppExtensionsKt.setGone(relativeLayout2);
            Context context2 = (LineChartDetailsActivity) this.host;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
            // Same checks as the kind 1 branch, with the overlay already hidden before the result
            // is judged, so it also disappears when the request failed.
            if (resource2 != null && (resource2.data != null || resource2.error != null)) {
                if (resource2.getErrorMessage() != null) {
                    String errorMessage2 = resource2.getErrorMessage();
                    if (errorMessage2 == null) {
                        errorMessage2 = context2.getString(R.string.failed_to_retrieve_data);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage2, "context.getString(R.stri….failed_to_retrieve_data)");
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context2, "context");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage2, "message");
                    androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(context2);
                    builder2.setTitle(R.string.request_error);
                    builder2.setMessage(errorMessage2);
                    builder2.setPositiveButton(R.string.close, null);
                    builder2.create().show();
                } else {
                    success = true;
                }
            }
            if (success) {
                LineChartDetailsActivity lineChartDetailsActivity2 = (LineChartDetailsActivity) this.host;
                lineChartDetailsActivity2.leadsCreatedStatistic = (LeadsCreatedStatistic) resource2.data;
                lineChartDetailsActivity2.showLeadsCreatedStatistic();
            }
        }
    }
}
