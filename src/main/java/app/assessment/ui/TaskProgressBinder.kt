/*
 * Search callbacks for TaskProgressActivity. Opening the search hides the loading layout and
 * closing it shows the layout again. Selecting a name writes it into the title view and dismisses
 * the presenter sheet.
 */
package app.assessment.ui

import android.widget.RelativeLayout
import android.widget.TextView
import app.ext.setGone
import app.ext.setVisible
import app.crm.callbacks.SearchCallbacks
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.task.TaskProgressActivity

class TaskProgressBinder(
    private val activity: TaskProgressActivity,
    private val presenter: AddCardFragment
) : SearchCallbacks {
    override fun onOpen() {
        // Each callback looks its view up again by id in the activity.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
    }

    override fun onClose() {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
    }

    /**
     * The chosen name becomes the title, then the sheet closes.
     */
    override fun onSelect(assessmentName: String) {
        activity.findViewById<TextView>(R.id.titleDetailTv).text = assessmentName
        presenter.dismiss()
    }
}
