/*
 * Handles a branch-list load result for FilterActivity. It hides the loading view, then shows an
 * error dialog when the result has an error message, or otherwise opens a pick-list of branches.
 * The pick-list puts "All Branch" ahead of the branch names and builds a list of ids in the same
 * order, so BranchSelectListener can turn a tapped index back into a branch number.
 */
package app.history.filter

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.module.history.filter.FilterActivity
import kotlinx.android.synthetic.main.activity_filter.*

class BranchLoadObserver<T>(private val activity: FilterActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // This is an unchecked cast: the observed value is expected to be a Resource of a branch
        // list, or null.
        val result = t as Resource<List<Branch>>?
        activity.loadingRl.setGone()
        val context: Context = activity
        // This stays false when the result is null or has neither data nor error, and then nothing
        // happens beyond hiding the loading view.
        var isSuccess = false

        if (result != null && (result.data != null || result.error != null)) {
            if (result.errorMessage != null) {
                val errorMessage = result.errorMessage
                    ?: context.getString(R.string.failed_to_retrieve_data)
                androidx.appcompat.app.AlertDialog.Builder(context).apply {
                    setTitle(R.string.request_error)
                    setMessage(errorMessage)
                    setPositiveButton(R.string.close, null)
                    show()
                }
            } else
                isSuccess = true
        }

        if (isSuccess) {
            val branches = result!!.data!!
            val alertBuilder = AlertDialog.Builder(activity)
            val listAdapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1)
            // Empty id stands for the "All Branch" entry at index 0
            val branchIds = arrayListOf<String>().apply {
                add("")
            }

            listAdapter.add("All Branch")
            // Each name is added together with its id, which keeps the two lists aligned; tapping
            // index 1 selects branches[0].
            branches.forEach {
                listAdapter.add(it.branchName)
                branchIds.add(it.branchNo!!)
            }

            alertBuilder.setTitle(activity.getString(R.string.branch))
            alertBuilder.setAdapter(listAdapter, BranchSelectListener(activity, listAdapter, branchIds))
            alertBuilder.show()
        }
    }
}
