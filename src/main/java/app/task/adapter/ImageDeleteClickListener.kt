/*
 * Asks the user to confirm deleting one image and, only on confirmation, passes that image to the
 * supplied listener. Each click builds an anonymous DualActionListener and shows a dialog whose
 * two buttons call into it.
 */
package app.task.adapter

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.feature.config.DualActionListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.TaskImage

internal class ImageDeleteClickListener(
    private val imageView: ImageView,
    private val listener: (TaskImage) -> Unit,
    private val image: TaskImage
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = imageView.context
        object : DualActionListener {
            override fun onPositive() {
                // do nothing
            }

            override fun onNegative() {
                listener.invoke(image)
            }
        }.run {
            val dialogOptionListener = this
            AlertDialog.Builder(context).apply {
                setTitle(context.getString(R.string.delete))
                setMessage(context.getString(R.string.are_you_sure_you_want_to_delete_these_image))
                // Not cancelable, so the dialog closes only through Yes or No.
                setCancelable(false)
                // Yes is wired to onNegative, the callback that runs the listener; No goes to
                // onPositive, which does nothing.
                setPositiveButton(context.getString(R.string.yes)) { _, _ -> dialogOptionListener.onNegative() }
                setNegativeButton(context.getString(R.string.no)) { _, _ -> dialogOptionListener.onPositive() }
            }.show()
        }
    }
}
