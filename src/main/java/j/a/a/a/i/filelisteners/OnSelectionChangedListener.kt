/*
 * FileListAdapter2 calls this after every toggle, passing its live, shared selection list.
 */
package j.a.a.a.i.filelisteners

interface OnSelectionChangedListener {
    fun onSelectionChanged(selectedFileIds: ArrayList<String>)
}
