/*
 * Handles schedule results for the settings fragment: it hides the loading overlay, then shows the
 * schedule section and stores the first schedule on the fragment, hides that section when nothing
 * came back, or shows an error dialog.
 */
package app.main

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ScheduleResponse
import androidx.lifecycle.Observer

class ScheduleObserver<T>(private val fragment: SettingsFragment) : Observer<T> {
  override fun onChanged(result: T) {
    // The value is cast to Resource, so any other type throws a ClassCastException here.
    result as Resource<*>?

    with(fragment) {
      val loadingRl = requireView().findViewById<RelativeLayout>(R.id.loadingRl)
      loadingRl.setGone()
      val context = requireContext()

      // A null result, or one with neither data nor error, only hides the loading overlay.
      if (result != null && (result.data != null || result.errorMessage != null)) {
        if (result.errorMessage == null) {
          val list = result.data as List<*>?
          if (list != null && !list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.scheduleRl).setVisible()
            requireView().findViewById<View>(R.id.scheduleV).setVisible()
            // Only the first entry is kept; with three schedules, list[0] is stored and the other
            // two are ignored.
            schedule = list[0] as ScheduleResponse
          } else {
            requireView().findViewById<LinearLayout>(R.id.scheduleRl).setGone()
            requireView().findViewById<View>(R.id.scheduleV).setGone()
          }

        } else {
          val errorStr = result.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)
          val dialog = AlertDialog.Builder(context)
          dialog.setTitle(R.string.request_error)
          dialog.setMessage(errorStr)
          AppUiUtils.showDialogWithButtonListener(dialog, R.string.close, null)
        }
      }
    }
  }
}
