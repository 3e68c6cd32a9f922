/*
 * Callback through which a filter adapter hands over its full current selection list.
 */
package app.crm.leadfilter.ui

interface FilterSelectionListener {
    fun onSelectionChanged(selectedList: ArrayList<String>)
}
