/*
 * Shows a multi-select wallet list inside an alert dialog and reports the chosen wallet ids back
 * to the caller. The wallets arrive as JSON under "walletList" and the preselected ids under
 * "selectedWallet". Both are read in onCreateDialog, so the arguments must be set before the
 * dialog is shown. A CategoryAdapter draws the rows and pushes each new selection into
 * selectedWallets through its callbacks. Only the apply button forwards that list to the listener
 * given to setListener, so the listener must be set before apply is tapped.
 */
package app.cashflow.filter2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class WalletMultiSelectDialog : DialogFragment() {
    private var wallets:ArrayList<KeyValue> = arrayListOf()
    /**
     * Ids of the ticked wallets. The adapter's callback keeps this in sync, and apply sends it to
     * the listener.
     */
    private var selectedWallets:ArrayList<String> = arrayListOf()
    
    private lateinit var adapter:CategoryAdapter
    private lateinit var listener:CategorySelectListener
    private val gson = Gson()
    
    /**
     * Carries the generic List<KeyValue> type so Gson can rebuild the JSON list despite type
     * erasure.
     */
    class WalletListType:TypeToken<List<KeyValue>>()
    
    fun setListener(listener:CategorySelectListener){
        this.listener = listener
    }
    
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder:AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.select_wallet)
        val view:View = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)
        
        wallets = gson.fromJson(
            arguments?.getString("walletList"),
            WalletListType().type
        )
        // The !! throws if the arguments have no "selectedWallet" list.
        selectedWallets = arguments?.getStringArrayList("selectedWallet")!!
        // every real wallet is selected, so the "all" entry ("-1") is ticked too
        if(selectedWallets.size == wallets.size - 1){
            selectedWallets.add(0, "-1")
        }
        
        // Both callbacks act on this dialog: a data change redraws every row, and a selection
        // change swaps in the adapter's new list.
        adapter = CategoryAdapter(wallets, selectedWallets, object:CategorySelectListener{
            override fun onDataChanged() {
                adapter.notifyDataSetChanged()
            }
            
            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                selectedWallets = selectedList
            }
        })
        
        val recyclerView = view.findViewById<RecyclerView>(R.id.dialogRv)
        recyclerView.setAdapter(adapter)
        
        builder.setView(view)
        
        // The real apply handler is attached in onShow below. A listener passed here would always
        // close the dialog, even when nothing is selected.
        builder.setPositiveButton(R.string.apply, null)
        // Cancel only closes the dialog and never calls the listener, so the caller's selection
        // stays as it was.
        builder.setNegativeButton(R.string.cancel, null)
        
        val dialog:AlertDialog = builder.create()
        dialog.setOnShowListener(object: DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val positiveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveBtn.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // With an empty selection the dialog stays open and shows a toast instead
                        // of reporting.
                        if(selectedWallets.isEmpty()){
                            Toast.makeText(activity, R.string.you_must_select_at_least_one_wallet, Toast.LENGTH_SHORT).show()
                            return
                        }else{
                            listener.onSelectionChanged(selectedWallets)
                            dismiss()
                        }
                    }
                })
            }
        })
        
        return dialog
        
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
