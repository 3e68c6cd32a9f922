/*
 * Reacts to each loaded list of Working records by updating the working history activity's views
 * directly. It first hides the loading view and stops the swipe refresh. It then shows an error
 * dialog, an empty-state layout, or the grouped history. For the grouped history it sorts the
 * records by date, splits them into per-day lists of WorkingHistoryDetails and gives the day
 * labels and those lists to an expandable list adapter. The received list is also stored as the
 * activity's workingList.
 */
package app.history.ui

import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Working
import co.evnero.bossemployee.data.response.WorkingHistoryDetails
import co.evnero.bossemployee.module.history.working.WorkingHistoryActivity

import app.ext.Resource
import app.ext.convertDayDateFormat
import app.ext.setGone
import kotlinx.android.synthetic.main.activity_working_history.*
import ui.history.working.WorkingHistoryAdapter

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class WorkingHistoryObserver(private val activity: WorkingHistoryActivity) : Observer<Resource<List<Working>>> {

    /**
     * The loading and refresh indicators are cleared before any branch is chosen, so a null, empty
     * or failed result does not leave a spinner showing.
     */
    override fun onChanged(workingResource: Resource<List<Working>>?) {
        activity.loadingRl.setGone()

        activity.workingSrl.isRefreshing = false

        when {
            // A null resource, or one carrying neither data nor an error, changes nothing beyond
            // the indicators cleared above.
            workingResource == null -> {}
            workingResource.data == null && workingResource.errorMessage == null -> {}
            // An error message wins over any data the same resource carries, because this branch
            // is tested before the data branch.
            workingResource.errorMessage != null -> {
                val s = workingResource.errorMessage
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.request_error)
                builder.setMessage(s ?: activity.getString(R.string.failed_to_retrieve_data))
                // A null listener means the Close button only dismisses the dialog.
                builder.setPositiveButton(R.string.close, null)
                builder.show()
            }
            else -> {

                // The cast does not copy, so the sort below reorders the very list the resource
                // holds.
                activity.workingList = workingResource.data!! as MutableList<Working>

                if (activity.workingList.isEmpty()) {
                    activity.emptyImageLayout.visibility = View.VISIBLE
                    activity.workingElv.visibility = View.GONE
                } else {

                    activity.workingElv.visibility = View.VISIBLE
                    activity.emptyImageLayout.visibility = View.GONE

                    // group data by date
                    // new list to store different date only
                    var dateList: MutableList<String> = ArrayList()
                    // new list to store working history details
                    var group: MutableList<WorkingHistoryDetails> = ArrayList()
                    // new map (list) to collect different date and its working history details
                    val collection: HashMap<String, List<WorkingHistoryDetails>> = HashMap()
                    // creating a counter that initialized to zero
                    var counter = 0
                    // using collections sort to sort and group data from date string by using workingDate comparator
                    Collections.sort(activity.workingList, WorkingDateComparator.BY_DATE)
                    // checker -> if String date equals to workingList position 0 date = same data
                    // else new map will be created and a new data will be created
                    var stringDate: String
                    // Example with dates A, A, B. At i=0, dateList=[A] and group=[a1]. At i=1, A
                    // is already known, so group=[a1,a2]. At i=2, B is new, so
                    // collection[A]=[a1,a2], counter=1, dateList=[A,B] and group=[b1]. The
                    // last-index check then stores collection[B]=[b1].
                    for (i in activity.workingList.indices) {
                        if (i == 0) {
                            // Groups are keyed on the formatted day label, not the raw date, so
                            // two raw dates that format to the same label share one group.
                            stringDate = activity.workingList[i].date!!.convertDayDateFormat(activity)
                            dateList.add(stringDate)

                            // Every field is force-unwrapped, so a record missing any of these
                            // values throws NullPointerException and stops the whole list from
                            // rendering.
                            val logType = activity.workingList[i].logTypeName!!
                            val branchName = activity.workingList[i].branchName!!
                            val time = activity.workingList[i].dateStart!!
                            val time2 = activity.workingList[i].dateEnd!!
                            val timeZone = activity.workingList[i].timezone!!
                            val duration = activity.workingList[i].duration!!

                            val onlineCheckIn: String = activity.workingList[i].isOfflineIn!!
                            val onlineCheckout: String = activity.workingList[i].isOfflineOut!!

                            group.add(
                                WorkingHistoryDetails(
                                    logType,
                                    branchName,
                                    time,
                                    time2,
                                    timeZone,
                                    duration,
                                    onlineCheckIn,
                                    onlineCheckout
                                )
                            )
                        } else {
                            stringDate = activity.workingList[i].date!!.convertDayDateFormat(activity)
                            // A new label closes the current group: it is stored under
                            // dateList[counter], and counter is advanced so it keeps pointing at
                            // the last label in dateList.
                            if (!dateList.contains(stringDate)) {
                                collection[dateList[counter]] = group
                                counter += 1
                                dateList.add(stringDate)
                                // A fresh list is needed because the previous one is now
                                // referenced from collection. Clearing it instead would empty that
                                // day's entries.
                                group = ArrayList()

                                val logType = activity.workingList[i].logTypeName!!
                                val branchName = activity.workingList[i].branchName!!
                                val time = activity.workingList[i].dateStart!!
                                val time2 = activity.workingList[i].dateEnd!!
                                val timeZone = activity.workingList[i].timezone!!
                                val duration = activity.workingList[i].duration!!

                                val onlineCheckIn: String = activity.workingList[i].isOfflineIn!!
                                val onlineCheckout: String = activity.workingList[i].isOfflineOut!!

                                group.add(
                                    WorkingHistoryDetails(
                                        logType,
                                        branchName,
                                        time,
                                        time2,
                                        timeZone,
                                        duration,
                                        onlineCheckIn,
                                        onlineCheckout
                                    )
                                )
                            } else {
                                // The label is already known, which after the sort means it is the
                                // current day, so the record joins the open group.
                                val logType = activity.workingList[i].logTypeName!!
                                val branchName = activity.workingList[i].branchName!!
                                val time = activity.workingList[i].dateStart!!
                                val time2 = activity.workingList[i].dateEnd!!
                                val timeZone = activity.workingList[i].timezone!!
                                val duration = activity.workingList[i].duration!!

                                val onlineCheckIn: String = activity.workingList[i].isOfflineIn!!
                                val onlineCheckout: String = activity.workingList[i].isOfflineOut!!

                                group.add(
                                    WorkingHistoryDetails(
                                        logType,
                                        branchName,
                                        time,
                                        time2,
                                        timeZone,
                                        duration,
                                        onlineCheckIn,
                                        onlineCheckout
                                    )
                                )
                            }
                        }

                        // if reach halt point, means we are in final datelist
                        if (i == activity.workingList.size - 1) {
                            // Groups are otherwise stored only when a new label starts, so without
                            // this the last day would never reach collection. A single-record list
                            // takes this path at i=0.
                            collection[dateList[counter]] = group
                        }
                    }

                    // set adapter for expandable listview from adapter
                    val adapter = WorkingHistoryAdapter(activity, dateList, collection)
                    // The adapter uses dateList, in sorted order with no duplicate labels, as its
                    // headers, and each of those labels has exactly one entry in collection.
                    activity.workingElv.setAdapter(adapter)
                }


            }
        }
    }
}
