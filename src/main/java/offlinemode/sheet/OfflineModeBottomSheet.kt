/*
 * Bottom sheet offering three options for one saved log: show on map, resend and delete. The log
 * arrives as JSON in the "savedClocking" argument and is parsed when the view is created. Each
 * option forwards it to the listener given through setListener and then closes the sheet.
 */
package offlinemode.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.payload.LocationLog
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.bottomsheet_offline_mode.view.*

class OfflineModeBottomSheet : BottomSheetDialogFragment() {

    private lateinit var savedClocking: LocationLog

    // It is lateinit, so it must be set before any option is tapped or the access throws.
    private lateinit var listener: ClockingActionListener

    fun setListener(offlineModeBottomSheetListener: ClockingActionListener) {
        listener = offlineModeBottomSheetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottomsheet_offline_mode, container, false)

        savedClocking = Gson().fromJson(arguments?.getString("savedClocking"), LocationLog::class.java)

        // The index picks the listener call in OptionClickListener: 0 view, 1 resend, 2 delete.
        view.showOnMapTv.setOnClickListener(OptionClickListener(0, this))
        view.resendLogTv.setOnClickListener(OptionClickListener(1, this))
        view.deleteLogTv.setOnClickListener(OptionClickListener(2, this))

        return view
    }

    class OptionClickListener(
        private val index: Int,
        private val sheet: OfflineModeBottomSheet
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            when(index) {
                0 -> sheet.listener.onView(sheet.savedClocking)
                1 -> sheet.listener.onResend(sheet.savedClocking)
                2 -> sheet.listener.onDelete(sheet.savedClocking)
            }
            // Runs for every index, so the sheet closes even when the picked action opens a dialog
            // of its own.
            sheet.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
