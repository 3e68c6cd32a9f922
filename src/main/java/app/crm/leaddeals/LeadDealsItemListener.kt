/*
 * Opens a details dialog when a deal is selected and wires its edit and delete buttons. Edit opens
 * LeadDealsDialog with the deal as JSON and a LeadDealsRefreshHelper, while delete shows a yes/no
 * prompt backed by a LeadDealsDeleteCallback. Each dialog is shown on the fragment's parent
 * fragment manager.
 */
package app.crm.leaddeals

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.crm.listener.DealActionListener
import app.crm.listener.DealSelectListener
import app.util.ui.showDialogWithPositiveButton
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadDeals
import com.google.gson.Gson
import unnamed.DialogActionListener

/**
 * Keeps the fragment so the nested callbacks can reach its context, fragment manager and view
 * model.
 */
class LeadDealsItemListener(private val fragment: LeadDealsFragment): DealSelectListener {

    //Fungsi dipanggil saat user klik salah satu deal
    override fun onDealSelected(leadDeals: LeadDeals) {
        //Perlihatkan pop up untuk details dari deal
        val dialog = LeadDealsDetailsDialog()

        /**
         * Mengatur attribute listener dari LeadDealsDetailsDialog
         */
        dialog.listener = object : DealActionListener {
            override fun onDealEdit(leadDeals: LeadDeals) {
                val leadDealsDialog = LeadDealsDialog()

                //LeadDealsRefreshHelper akan meng-refresh lead deals pada LeadDetailsActivity
                leadDealsDialog.refreshListener = LeadDealsRefreshHelper(fragment)

                //Mengirimkan variable ke fragment LeadDealsDialog
                val bundle = Bundle()
                // The edit dialog gets the deal as a JSON string, so it works on its own parsed
                // object rather than the adapter's row.
                bundle.putString("leadDeals", Gson().toJson(leadDeals))
                leadDealsDialog.arguments = bundle

                //Munculkan pop up dialog
                leadDealsDialog.show(fragment.parentFragmentManager, null)
            }

            override fun onDealDelete(leadDeals: LeadDeals) {
                val context = fragment.requireContext()
                // The same callback, bound to this deal, backs both buttons below.
                val updateCallback = LeadDealsDeleteCallback(fragment, leadDeals)

                //Muncul dialog ketika dipilih untuk memastikan mau menghapusnya
                val builder = AlertDialog.Builder(context)
                    .apply {
                        setTitle(context.getString(R.string.delete_deal))
                        setMessage(context.getString(R.string.this_action_cannot_be_undone))
                        // Not cancelable, so the prompt closes only through the yes or no button.
                        setCancelable(false)
                        setPositiveButton(context.getString(R.string.yes),
                            DialogActionListener(
                                0,
                                R.string.delete_deal,
                                R.string.this_action_cannot_be_undone,
                                context,
                                updateCallback
                            ))
                    }

                // Both buttons carry the same titles, context and callback and differ only in the
                // first argument, 0 for yes and 1 for no.
                builder.showDialogWithPositiveButton(
                    context.getString(R.string.no),
                    DialogActionListener(
                        1,
                        R.string.delete_deal,
                        R.string.this_action_cannot_be_undone,
                        context,
                        updateCallback
                    )
                )
            }
        }

        //Menambahkan data untuk diolah pada fragment LeadDealsDetailsDialog
        val bundle = Bundle()
        // LeadDealsDetailsDialog parses this "leadDeals" string with Gson in onCreateDialog, so
        // the key must stay the same on both sides.
        bundle.putString("leadDeals", Gson().toJson(leadDeals))
        dialog.arguments = bundle

        //Munculkan pop up dialog
        dialog.show(fragment.parentFragmentManager, null)
    }
}
