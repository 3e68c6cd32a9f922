package app.crm.leaddeals

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadDeals
import kotlinx.android.synthetic.main.fragment_lead_deals.*

class LeadDealsLoadObserver(private val fragment: LeadDealsFragment):
    Observer<Resource<List<LeadDeals>>> {
    // A response counts as data only when it is non-null, carries data or an error, and has no
    // errorMessage; any other response leaves the list as it is.
    override fun onChanged(resource: Resource<List<LeadDeals>>?) {
        val context = fragment.requireContext()

        //Check apakah error terjadi pada server
        val hasData = if (resource != null && (resource.data != null || resource.error != null)) {

            // When an errorMessage is present, the server text is shown in a dialog and the list
            // is not updated.
            if (resource.errorMessage == null) {
                true
            } else {
                //Tampilkan pesan error dari server
                val errorMessage = resource.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
                AlertDialog.Builder(context)
                    .apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(errorMessage)
                    }.showDialogWithButtonListener(R.string.close, null)
                false
            }

        } else {
            // A null resource, or one with neither data nor error, is ignored without any message.
            false
        }

        //Menampilkan data deal
        if (hasData) {
            //Menyimpan hasil ke variable leadDeals
            fragment.leadDeals = ArrayList(resource!!.data!!)

            //Ketika didapatkan data, kirim hasil ke RecyclerView pada fragment_lead_deals
            if (fragment.leadDeals.isEmpty()) {
                //Menampilkan gambar kosong ketika data tidak ada
                fragment.leadDealsRv.visibility = View.GONE
                // Exactly one of the list and the empty image is visible at a time.
                fragment.emptyImageLayout.visibility = View.VISIBLE
            } else {
                //Menampilkan daftarnya
                fragment.leadDealsRv.visibility = View.VISIBLE
                fragment.emptyImageLayout.visibility = View.GONE

                //Input data ke adapter dan set cara kerja adapter
                val activityAdapter = LeadDealsAdapter(context, fragment.leadDeals, LeadDealsItemListener(fragment))
                // A new adapter is built on every update and wraps the freshly copied list.
                fragment.leadDealsRv.adapter = activityAdapter
            }
        }
    }
}
