package app.crm.leaddeals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.crm.viewmodel.CrmDealViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadDeals
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Arguments must carry the lead as Gson JSON under "leadDetails", and its leadNo must be non-null.
 */
class LeadDealsFragment : Fragment() {

    lateinit var leadDetails: Leads

    //Berisi list deal
    var leadDeals = arrayListOf<LeadDeals>()

    val crmDealViewModel: CrmDealViewModel by viewModel()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    //Dipanggil setelah activity dari fragment dibuat
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner, so they stop once the view is destroyed and
        // never touch a stale view.
        super.onActivityCreated(savedInstanceState)
        //Ambil data yang dikirim melalui arguments lalu ubah dari Json
        //String menjadi data
        leadDetails = Gson().fromJson(
            arguments?.getString("leadDetails"),
            Leads::class.java
        )

        /**
         * Jika ViewModel mempunyai perubahan pada attribute pipeline, panggil class
         * LeadDealsLoadObserver
         */
        crmDealViewModel.pipeline.observe(
            viewLifecycleOwner,
            LeadDealsLoadObserver(this)
        )

        /**
         * Jika ViewModel mempunyai perubahan pada attribute activities, panggil class
         * LeadDealsErrorObserver
         */
        crmDealViewModel.activities.observe(
            viewLifecycleOwner,
            LeadDealsErrorObserver(this)
        )

        // Runs after both observers are attached so their first update is not missed; leadNo!!
        // throws if the lead has no number.
        crmDealViewModel.repository.fetchLeadDeals(leadDetails.leadNo!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_lead_deals, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
