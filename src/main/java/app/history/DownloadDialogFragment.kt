/*
 * Shows a bottom sheet with three export choices: PDF, CSV and email. Each choice's TextView gets
 * its own DownloadClickListener with a fixed index (0, 1 or 2). On a tap, that index picks the
 * matching DownloadDialogListener callback, and then the sheet dismisses itself. setListener has
 * to be called before the user can tap anything.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.evnero.bossemployee.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DownloadDialogFragment : BottomSheetDialogFragment() {

    /**
     * This is lateinit, so tapping an option before setListener has run throws
     * UninitializedPropertyAccessException instead of being ignored.
     */
    private lateinit var listener: DownloadDialogListener

    fun setListener(downloadDialogListener: DownloadDialogListener) {
        listener = downloadDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_download, container,false)

        // The index in each constructor call must match the branch in
        // DownloadClickListener.onClick: 0 is PDF, 1 is CSV and 2 is email.
        view.findViewById<TextView>(R.id.savePdfTv).setOnClickListener(DownloadClickListener(0, this))
        view.findViewById<TextView>(R.id.saveCsvTv).setOnClickListener(DownloadClickListener(1, this))
        view.findViewById<TextView>(R.id.sendEmailTv).setOnClickListener(DownloadClickListener(2, this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * This reaches the private listener through the fragment reference, which works because it is
     * a nested class of DownloadDialogFragment.
     */
    class DownloadClickListener(private val position: Int, private val fragment: DownloadDialogFragment) : View.OnClickListener{
        override fun onClick(view: View?) {
           // An index outside 0..2 matches no branch, so no callback fires and the sheet stays
           // open.
           when(position) {
               0 -> {
                   fragment.listener.onPdfSelected()
                   // The callback runs before dismiss, so the listener can still use the fragment
                   // while it handles the choice.
                   fragment.dismiss()
               }
               1 -> {
                   fragment.listener.onCsvSelected()
                   fragment.dismiss()
               }
               2 -> {
                   fragment.listener.onEmailSelected()
                   fragment.dismiss()
               }
           }
        }
    }
}
