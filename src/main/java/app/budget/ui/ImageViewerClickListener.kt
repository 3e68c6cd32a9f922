/*
 * Opens a full-screen image viewer over the budget usage's media paths, loading each image into
 * the viewer's ImageView through the activity's request manager and animating open from budgetIv.
 */
package app.budget.ui

import android.view.View
import android.widget.ImageView
import app.ext.getRequestManager
import app.util.ui.splitMediaPaths
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.budget.BudgetUsageDetailActivity
import com.stfalcon.imageviewer.StfalconImageViewer

class ImageViewerClickListener(
    private val activity: BudgetUsageDetailActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        // All paths come from the single fullMediaPath value, split into a list.
        val imagePaths = activity.budgetUsage.fullMediaPath.splitMediaPaths()

        // The viewer logs a warning and does not open when the list is empty
        StfalconImageViewer.Builder<String>(activity, imagePaths) { imageView, image ->
            activity.getRequestManager()
                .load(image)
                .into(imageView)
        }
            .withTransitionFrom(activity.findViewById<ImageView>(R.id.budgetIv))
            .show()
    }
}
