/*
 * Receives Resource results for the pie-chart details screen and turns them into chart data, with
 * kind 0 handling lead status statistics and kind 1 status change statistics. Each emission first
 * hides the loading overlay, then either shows an error AlertDialog or stores the list on
 * PieChartDetailsActivity and calls its matching show method. For kind 0 the list is reordered to
 * follow the view model's lead statuses before it is stored.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import co.evnero.bossemployee.R;
import co.evnero.bossemployee.data.response.LeadStatus;
import co.evnero.bossemployee.data.response.LeadStatusStatistic;
import co.evnero.bossemployee.module.crm.statistic.piechart.PieChartDetailsActivity;

import app.ext.AppExtensionsKt;
import app.ext.Resource;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PieChartResultHandler<T> implements Observer {
    // 0: lead status statistics, 1: lead status change statistics
    public final int kind;
    /**
     * Must be a PieChartDetailsActivity; it supplies the views, strings and view model, and
     * receives the fields written here.
     */
    public final Object target;

    public PieChartResultHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // set only when the resource carries data and no error message
        boolean z = false;
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            Resource resource = (Resource) obj;
            // The overlay is hidden on every emission, including a null resource or one with
            // neither data nor error, so loading ends even when nothing is shown.
            RelativeLayout relativeLayout = (RelativeLayout) ((PieChartDetailsActivity) this.target).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingRl");
            AppExtensionsKt.setGone(relativeLayout);
            PieChartDetailsActivity pieChartDetailsActivity = (PieChartDetailsActivity) this.target;
            Intrinsics.checkNotNullParameter(pieChartDetailsActivity, "context");
            // A null resource, or one whose data and error are both null, leaves z false: no
            // dialog and no chart update.
            if (!(resource == null || (resource.data == null && resource.error == null))) {
                // A non-null error message wins over data: the dialog is shown and any data in the
                // same resource is not applied.
                if (resource.getErrorMessage() != null) {
                    String message = resource.getErrorMessage();
                    if (message == null) {
                        message = pieChartDetailsActivity.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(pieChartDetailsActivity);
                    builder.setTitle(R.string.request_error);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.close, null);
                    builder.create().show();
                } else {
                    // Reached when data or error is non-null but getErrorMessage returns null, so
                    // data itself may still be null here.
                    z = true;
                }
            }
            if (z) {
                // The change statistics are stored in the order received, with no matching against
                // lead statuses.
                pieChartDetailsActivity.leadsStatusChangeStatistics = (List) resource.data;
                pieChartDetailsActivity.showLeadsStatusChangeChart();
            }
        } else {
            Resource resource2 = (Resource) obj;
            RelativeLayout relativeLayout2 = (RelativeLayout) ((PieChartDetailsActivity) this.target).findViewById(R.id.loadingRl);
            Intrinsics.checkNotNullExpressionValue(relativeLayout2, "loadingRl");
            AppExtensionsKt.setGone(relativeLayout2);
            PieChartDetailsActivity pieChartDetailsActivity2 = (PieChartDetailsActivity) this.target;
            Intrinsics.checkNotNullParameter(pieChartDetailsActivity2, "context");
            if (!(resource2 == null || (resource2.data == null && resource2.error == null))) {
                if (resource2.getErrorMessage() != null) {
                    String message2 = resource2.getErrorMessage();
                    if (message2 == null) {
                        message2 = pieChartDetailsActivity2.getString(R.string.failed_to_retrieve_data);
                    }
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(pieChartDetailsActivity2);
                    builder2.setTitle(R.string.request_error);
                    builder2.setMessage(message2);
                    builder2.setPositiveButton(R.string.close, null);
                    builder2.create().show();
                } else {
                    z = true;
                }
            }
            if (z) {
                // keep the statistics in the order of the known lead statuses
                ArrayList arrayList2 = new ArrayList();
                // If the view model has no lead statuses, an empty list is stored and the chart is
                // still shown.
                Iterable iterable = pieChartDetailsActivity2.getViewModel().getLeadStatuses();
                if (iterable != null) {
                    // Each status takes the first statistic with an equal leadStatusNo, and
                    // statistics matching no status are dropped; with statuses [3, 1] and
                    // statistics for 1, 2 and 3, the result is [stat 3, stat 1] and stat 2 is left
                    // out.
                    for (LeadStatus leadStatus2 : (Iterable<LeadStatus>) iterable) {
                        Object obj4 = null;
                        List list = (List) resource2.data;
                        if (list != null) {
                            Iterator it2 = list.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                Object next2 = it2.next();
                                // Intrinsics.areEqual compares with equals and treats two nulls as
                                // equal, so a null number matches a status whose number is also
                                // null.
                                if (Intrinsics.areEqual(((LeadStatusStatistic) next2).getLeadStatusNo(), leadStatus2.getLeadStatusNo())) {
                                    obj4 = next2;
                                    break;
                                }
                            }
                        }
                        if (obj4 != null) {
                            arrayList2.add(obj4);
                        }
                    }
                }
                pieChartDetailsActivity2.leadStatusStatistics = arrayList2;
                pieChartDetailsActivity2.showLeadStatusChart();
            }
        }
    }
}
