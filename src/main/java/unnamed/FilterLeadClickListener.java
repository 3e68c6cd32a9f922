/*
 * Handles the four buttons of FilterLeadActivity, chosen by index. Indices 0 to 2 open a picker
 * screen, passing the current choices, and wait for its result under request codes 2, 3 and 4,
 * which keeps each result distinct for the activity. Index 3 packs the current sources, companies
 * and date range into a LeadFilter, hands it to the view model's CRM repository and closes the
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.crm.leadfilter.ui.CrmDataViewModel;
import app.model.payload.LeadFilter;
import co.evnero.bossemployee.data.response.CrmData;
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadActivity;
import co.evnero.bossemployee.module.crm.leadlist.filter.FilterLeadDateActivity;
import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterCompanyActivity;
import co.evnero.bossemployee.module.crm.leadlist.filter.MultiSelectFilterSourceActivity;

import com.google.gson.Gson;

public final class FilterLeadClickListener implements View.OnClickListener {
    // Selects which button's action this listener performs
    public final int index;
    /**
     * Must be a FilterLeadActivity, because every branch casts it and reads its selections and
     * view model.
     */
    public final Object owner;

    public FilterLeadClickListener(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            Intent intent = new Intent((FilterLeadActivity) this.owner, MultiSelectFilterSourceActivity.class);
            Gson gson = new Gson();
            CrmData crmData = ((FilterLeadActivity) this.owner).getViewModel().getCrmData();
            // Lead sources travel as Gson JSON. If the view model has no CrmData yet, Gson
            // serialises null, and the extra holds the text null.
            intent.putExtra("sourceList", gson.toJson(crmData != null ? crmData.getLeadSource() : null));
            intent.putStringArrayListExtra("selectedList", ((FilterLeadActivity) this.owner).selectedSources);
            ((FilterLeadActivity) this.owner).startActivityForResult(intent, 2);
        } else if (i == 1) {
            Intent intent = new Intent((FilterLeadActivity) this.owner, MultiSelectFilterCompanyActivity.class);
            Gson gson = new Gson();
            CrmData crmData = ((FilterLeadActivity) this.owner).getViewModel().getCrmData();
            // The company list follows the same rule: without CrmData, the companyList extra is
            // the JSON text null.
            intent.putExtra("companyList", gson.toJson(crmData != null ? crmData.getLeadCompanyList() : null));
            intent.putStringArrayListExtra("selectedList", ((FilterLeadActivity) this.owner).selectedCompanies);
            ((FilterLeadActivity) this.owner).startActivityForResult(intent, 3);
        } else if (i == 2) {
            Intent intent = new Intent((FilterLeadActivity) this.owner, FilterLeadDateActivity.class);
            intent.putExtra("fromDate", ((FilterLeadActivity) this.owner).fromDate);
            intent.putExtra("toDate", ((FilterLeadActivity) this.owner).toDate);
            ((FilterLeadActivity) this.owner).startActivityForResult(intent, 4);
        } else if (i == 3) {
            LeadFilter leadFilter = new LeadFilter(((FilterLeadActivity) this.owner).selectedSources, ((FilterLeadActivity) this.owner).selectedCompanies, ((FilterLeadActivity) this.owner).fromDate, ((FilterLeadActivity) this.owner).toDate);
            CrmDataViewModel viewModel = ((FilterLeadActivity) this.owner).getViewModel();
            // The filter is stored in the repository before finish(), so whatever reads the
            // repository next sees the new selection.
            viewModel.getCrmRepository().setLeadFormData(leadFilter);
            ((FilterLeadActivity) this.owner).finish();
        } else {
            // Any index outside 0 to 3 throws a NullPointerException, since null is thrown.
            throw null;
        }
    }
}
