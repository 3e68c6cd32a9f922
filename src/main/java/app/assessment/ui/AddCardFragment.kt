/*
 * Shows a bottom sheet where the user either queues several card titles to create under an
 * assessment or renames one existing card. The arguments read in onCreateView pick the mode. The
 * text watcher then gates the add or save control. The click listener builds removable title rows
 * and sends the create or update request to the view model. Either live-data result is reported
 * back through listener.
 */
package app.assessment.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import app.crm.callbacks.SearchCallbacks
import app.taskviewmodel.TaskProgressViewModel
import app.ext.setDisable
import app.ext.setEnable
import androidx.core.content.ContextCompat.getColor as getColorCompat
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.android.synthetic.main.layout_task_add_card.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddCardFragment : BottomSheetDialogFragment() {

    /**
     * Must be assigned before the user saves or the view model emits, because the save branch and
     * both observers call it without a check.
     */
    lateinit var listener: SearchCallbacks

    private val viewModel: TaskProgressViewModel by viewModel()

    var assessmentNo: String? = null
    var assessmentName: String? = null
    var assessmentDetailNo: String? = null
    /**
     * 1 means renaming the card named by assessmentDetailNo; DEFAULT_VALUE means creating new
     * cards from titles.
     */
    var editMode = DEFAULT_VALUE

    /**
     * Titles queued for creation, in the same order as their rows in titleLl;
     * RemoveCardClickListener takes entries out of it.
     */
    var titles = arrayListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.layout_task_add_card, container, false)

        arguments?.let { bundle ->
            this.assessmentNo = bundle.getString("ASSESSMENT_NO")
            this.assessmentName = bundle.getString("ASSESSMENT_NAME")
            this.assessmentDetailNo = bundle.getString("ASSESSMENT_DETAIL_NO")
        }

        // An existing detail number means an existing card is being renamed
        if (!this.assessmentDetailNo.isNullOrEmpty()) {
            // Prefills the current name and hides addCardBt, so only saveTv remains and titles
            // stays empty in this mode.
            view.titleXet.setText(this.assessmentName)
            view.labelTv.text = getString(R.string.edit_card_name)
            view.addCardBt.visibility = View.GONE
            editMode = 1
        }

        // Both results are reported the same way: the caller is reopened and the assessment is
        // selected by name, with an empty string when the name is null.
        this.viewModel.progressLive.observe(this, Observer {
            listener.onOpen()
            listener.onSelect(assessmentName ?: "")
        })

        this.viewModel.detailsLive.observe(this, Observer {
            listener.onOpen()
            listener.onSelect(assessmentName ?: "")
        })

        view.titleXet.addTextChangedListener(this.titleWatcher)
        view.addCardBt.setOnClickListener(this.clickListener)
        view.saveTv.setOnClickListener(this.clickListener)

        return view
    }

    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.addCardBt -> {
                // Each queued title becomes a TextView row with a close icon on its right, and
                // tapping the row removes it again.
                val titleView = TextView(ContextThemeWrapper(this.context, R.style.FontMedium), null, 0)
                titleView.setPadding(0, 10, 0, 10)
                titleView.text = requireView().titleXet.textTrimmed
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close, 0)
                requireView().titleLl.addView(titleView)

                requireView().titleXet.setText("")

                // The stored string is read back from the row, so it equals exactly what
                // RemoveCardClickListener later looks up.
                titles.add(titleView.text.toString())
                if (titles.isEmpty()) {
                    requireView().saveTv.isEnabled = false
                    requireView().saveTv.setTextColor(getColorCompat(this.requireContext(), R.color.colorGray))
                } else {
                    requireView().saveTv.isEnabled = true
                    requireView().saveTv.setTextColor(getColorCompat(this.requireContext(), R.color.colorPrimary))
                }

                titleView.setOnClickListener(RemoveCardClickListener(this@AddCardFragment, titleView))
            }
            R.id.saveTv -> {
                // onClose runs before the request is sent; the outcome arrives later through the
                // observers in onCreateView.
                listener.onClose()
                if (editMode == 1) {
                    // Sends the name that the watcher keeps current in assessmentName; both values
                    // must be non-null here or the !! throws.
                    this.viewModel.update(assessmentDetailNo!!, assessmentName!!, "", "")
                } else {
                    // Sends every queued title in one call; assessmentNo must have come from the
                    // arguments or the !! throws.
                    this.viewModel.create(assessmentNo!!, titles)
                }
            }
        }
    }

    /**
     * In edit mode the typed text is the new name, so it is copied into assessmentName and an
     * empty box disables saveTv. Otherwise an empty box only disables addCardBt, which stops blank
     * titles from being queued.
     */
    private inner class TitleTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (editMode == 1) {
                assessmentName = requireView().titleXet.textTrimmed
                if (requireView().titleXet.textTrimmed.length == 0) {
                    requireView().saveTv.isEnabled = false
                    requireView().saveTv.setTextColor(getColorCompat(this@AddCardFragment.requireContext(), R.color.colorGray))
                } else {
                    requireView().saveTv.isEnabled = true
                    requireView().saveTv.setTextColor(getColorCompat(this@AddCardFragment.requireContext(), R.color.colorPrimary))
                }
            } else {
                val flag = (requireView().titleXet.textTrimmed.length == 0)
                requireView().addCardBt.apply {
                    if (flag) setDisable() else setEnable()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Created together with the fragment, so it already exists when onCreateView attaches it.
     */
    private val titleWatcher = TitleTextWatcher()

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
