/*
 * Row clicks use these to redraw all rows or pass the current selection.
 */
package app.cashflow.filter2

interface CategorySelectListener {
    fun onDataChanged()
    fun onSelectionChanged(selectedList: ArrayList<String>)
}
