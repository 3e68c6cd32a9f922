/*
 * Closes the given MoveFileActivity when the clicked view fires.
 */
package app.filesharing.ui

import android.view.View
import co.evnero.bossemployee.module.filesharing.MoveFileActivity

class CloseActivityClick(val activity: MoveFileActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
