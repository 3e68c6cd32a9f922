/*
 * Drives the clocking photo: with no photo yet a tap goes straight to the camera, and with a photo
 * it offers preview, retake and delete. Preview opens a full-screen viewer that loads the stored
 * path through the activity's image request manager. Delete asks for confirmation and, through the
 * shared DualActionListener, can clear the photo state and restore the selfie placeholder. The
 * photo path, Base64 data and file live on the activity, and photoPath alone decides which branch
 * a tap takes.
 */
package app.clocking

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.ext.getRequestManager
import app.feature.config.DualActionListener
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.clocking.ClockingActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import unnamed.DialogActionListener

class PhotoClickListener(val activity: ClockingActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // photoPath is the only field checked, so a set photoBase64 or photoFile with a null path
        // still sends the tap to the camera.
        if (activity.photoPath == null) {
            activity.checkCameraAndTakePicture()
        } else {
            val items = arrayOf<CharSequence>(
                    activity.getString(R.string.preview), activity.getString(R.string.edit),
                    activity.getString(R.string.delete)
            )

            val dialog = AlertDialog.Builder(activity).apply {
                // which is the index into items, so the case order must match the preview, edit,
                // delete order above.
                setItems(items) { _, which ->
                    when (which) {
                        0 -> {
                            // The viewer gets a one-item list, so there is nothing to swipe to.
                            val images = listOf(activity.photoPath)
                            val builder = object : ImageLoader<String?> {

                                override fun loadImage(view: ImageView, path: String?) {
                                    activity.getRequestManager()
                                            .asDrawable()
                                            .load(path)
                                            .into(view)
                                }
                            }

                            // Full-screen preview, opened with a transition from the photo view
                            StfalconImageViewer.Builder(activity, images, builder)
                                    .withTransitionFrom(activity.findViewById<ImageView>(R.id.clockingIv))
                                    .show()
                        }
                        // Editing simply retakes the picture through the same camera check as the
                        // first shot.
                        1 -> activity.checkCameraAndTakePicture()
                        2 -> {
                            val builder = object : DualActionListener {
                                // Clearing all three fields together returns the click handler to
                                // its first branch, where the next tap opens the camera.
                                override fun onNegative() {
                                    activity.photoPath = null
                                    activity.photoBase64 = null
                                    activity.photoFile = null
                                    activity.getRequestManager().load(R.drawable.img_takeselfie2)
                                            .into(activity.findViewById<ImageView>(R.id.clockingIv))
                                }

                                override fun onPositive() {}
                            }

                            val confirmDialog = AlertDialog.Builder(activity).apply {
                                setTitle(activity.getString(R.string.remove_picture))
                                setMessage(activity.getString(R.string.do_you_want_to_remove_the_picture))
                                // The confirmation cannot be dismissed by the back key or an
                                // outside tap, so one of its two buttons must be chosen.
                                setCancelable(false)
                                setPositiveButton(activity.getString(R.string.yes), DialogActionListener(0,
                                        R.string.remove_picture, R.string.do_you_want_to_remove_the_picture, activity, builder))
                            }
                            AppUiUtils.showDialogWithPositiveButton(confirmDialog, activity.getString(R.string.no),
                                    DialogActionListener(1, R.string.remove_picture,
                                            R.string.do_you_want_to_remove_the_picture, activity, builder))
                        }
                    }
                }
            }
            dialog.show()
        }
    }
}
