/*
 * Removes one queued title row from an AddCardFragment and brings its save control back in line.
 * onClick detaches the row from titleLl and drops the row's text from titles. saveTv stays enabled
 * and coloured only while titles remain.
 */
package app.assessment.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat.getColor as getColorCompat
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.layout_task_add_card.view.*

class RemoveCardClickListener constructor(
    private val fragment: AddCardFragment, private val titleView: TextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.requireView().titleLl.removeView(titleView)

        // remove drops only the first equal string, so with duplicate titles each tap removes one
        // entry.
        fragment.titles.remove(titleView.text.toString())
        if (fragment.titles.isEmpty()) {
            fragment.requireView().saveTv.isEnabled = false
            fragment.requireView().saveTv.setTextColor(getColorCompat(fragment.requireContext(), R.color.colorGray))
        } else {
            fragment.requireView().saveTv.isEnabled = true
            fragment.requireView().saveTv.setTextColor(getColorCompat(fragment.requireContext(), R.color.colorPrimary))
        }
    }
}
