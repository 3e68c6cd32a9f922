/*
 * Shows the category checklist in an AlertDialog and passes the chosen values to listener when
 * apply is pressed. The category list and current selection come from fragment arguments. The
 * selection list is handed to CategoryAdapter, whose click handlers edit it and report back
 * through the anonymous listener. setSelectionListener must be called before apply is tapped.
 */
package app.cashflow.filter2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson

class CategoryFilterDialog : DialogFragment() {

    private lateinit var adapter: CategoryAdapter
    private var categories: ArrayList<KeyValue> = arrayListOf()
    private var selectedCategories = arrayListOf<String>()
    private lateinit var listener: CategorySelectListener
    private val gson = Gson()

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.select_category)

        val dialogView = requireActivity().layoutInflater.inflate(R.layout.dialog_recyclerview, null)

        categories = gson.fromJson(arguments?.getString("categoryList"), CategoryTypeToken().type)
        // Throws if the "selectedCategory" argument is missing.
        selectedCategories = arguments?.getStringArrayList("selectedCategory")!!

        // "-1" stands for the "all categories" entry
        if (selectedCategories.size == categories.size -1)
            selectedCategories.add(0, "-1")

        adapter = CategoryAdapter(categories, selectedCategories, object : CategorySelectListener{
            override fun onDataChanged() {
                adapter.notifyDataSetChanged()
            }

            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                selectedCategories = selectedList
            }
        })

        dialogView.findViewById<RecyclerView>(R.id.dialogRv).adapter = adapter

        builder.setView(dialogView)
        // The handler is null here and the real one is set in the show listener, which keeps the
        // dialog open when the selection is empty.
        builder.setPositiveButton(R.string.apply, null)
        builder.setNegativeButton(R.string.cancel, null)

        val dialog = builder.create()

        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                if (selectedCategories.isEmpty()) {
                    Toast.makeText(activity, R.string.you_must_select_at_least_one_category, Toast.LENGTH_SHORT).show()
                } else {
                    listener.onSelectionChanged(selectedCategories)
                    dismiss()
                }
            }
        }

        return dialog
    }

    fun setSelectionListener(cashFlowMultiSelectListener: CategorySelectListener) {
        listener = cashFlowMultiSelectListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
