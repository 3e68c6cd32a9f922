/*
 * Reacts to an image upload result. A request error, or a result without a media id, shows an
 * error dialog. Otherwise it submits the budget usage through the view model, using the trimmed
 * amount and description fields, the activity's date, budgetId and categoryNo, and the media id.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.setGone
import app.ext.setVisible
import app.util.ui.showDialogWithButtonListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.UploadImage
import co.evnero.bossemployee.module.budget.BudgetUsageCreateActivity
import com.xw.repo.XEditText

class ImageUploadObserver<T>(
    private val activity: BudgetUsageCreateActivity
) : Observer<T> {
    override fun onChanged(data: T) {
        // Only the Resource type is checked at runtime; the type argument is unchecked. The cast
        // lets data be used as a Resource below.
        data as Resource<UploadImage>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (data != null) {
            if (data.errorMessage != null) {
                activity.showDialogWithButtonListener(
                    R.string.request_error,
                    data.errorMessage ?: "",
                    btnTextId = R.string.close
                )
            } else {
                val imageUl = data.data
                if (imageUl != null) {
                    // A result with no media id is reported as a no-connection error, and nothing
                    // is submitted.
                    if (imageUl.mediaID == null) {
                        activity.showDialogWithButtonListener(
                            R.string.request_error,
                            R.string.dialog_noconnection,
                            btnTextId = R.string.close
                        )
                    } else {
                        // The overlay, hidden above for this result, is shown again while the
                        // submit request runs; a null budgetId or categoryNo is sent as an empty
                        // string.
                        activity.findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                        activity.viewModel.submitBudget(
                            activity.budgetId ?: "",
                            activity.findViewById<XEditText>(R.id.amountXet).textTrimmed,
                            activity.date,
                            activity.categoryNo ?: "",
                            activity.findViewById<XEditText>(R.id.descriptionXEt)
                                .textTrimmed,
                            imageUl.mediaID!!.toInt().toString()
                        )
                    }
                }
            }
        }
    }
}
