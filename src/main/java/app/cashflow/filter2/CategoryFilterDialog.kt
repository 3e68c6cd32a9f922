package app.cashflow.filter2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.model.payload.KeyValue
import co.evnero.bossemployee.R
import d2.b.c.i
import d2.n.b.c

/**
 * Category picker where the "-1" entry stands for all categories. The selection is passed to the
 * listener on apply.
 */
class CategoryFilterDialog : c() {

    private lateinit var adapter: CategoryAdapter
    private var categories: ArrayList<KeyValue> = arrayListOf()
    private var selectedCategories = arrayListOf<String>()
    private lateinit var listener: CategorySelectListener
    private val gson = g2.k.c.i()

    override fun I0(bundle: Bundle?): Dialog {
        val builder = i.a(u0())
        builder.h(R.string.select_category)

        val dialogView = t0().layoutInflater.inflate(R.layout.dialog_recyclerview, null)

        categories = gson.c(j_3?.getString("categoryList"), CategoryTypeToken().b)
        // The arguments must carry "selectedCategory"; without it this line throws.
        selectedCategories = j_3?.getStringArrayList("selectedCategory")!!

        // "-1" stands for the "all categories" entry
        if (selectedCategories.size == categories.size -1)
            selectedCategories.add(0, "-1")

        adapter = CategoryAdapter(categories, selectedCategories, object : CategorySelectListener{
            override fun onDataChanged() {
                adapter.a_4.b()
            }

            override fun onSelectionChanged(selectedList: ArrayList<String>) {
                selectedCategories = selectedList
            }
        })

        dialogView.findViewById<RecyclerView>(R.id.dialogRv).adapter = adapter

        builder.a.u = dialogView
        builder.f(R.string.apply, null)
        builder.d(R.string.cancel, null)

        val dialog = builder.a()

        // Set once the dialog is shown. With nothing selected only a toast appears, so the
        // listener only ever gets a non-empty selection.
        dialog.setOnShowListener {
            dialog.d(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                if (selectedCategories.isEmpty()) {
                    Toast.makeText(i(), R.string.you_must_select_at_least_one_category, Toast.LENGTH_SHORT).show()
                } else {
                    listener.onSelectionChanged(selectedCategories)
                    H0(false,false)
                }
            }
        }

        return dialog
    }

    /**
     * Must be called before apply is pressed; listener is lateinit and throws if unset.
     */
    fun setSelectionListener(cashFlowMultiSelectListener: CategorySelectListener) {
        listener = cashFlowMultiSelectListener
    }

    override fun U() {
        super.U()
    }
}
