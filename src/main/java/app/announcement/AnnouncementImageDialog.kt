/*
 * Shows an announcement image, a Lottie animation, or both, in a dialog with a transparent window.
 * Each view is filled and shown only when its argument is present. One nested click listener class
 * serves all three tappable views, using a type code. Codes 0 and 1 pass the normalized "imageUrl"
 * argument to the host's ImageLinkListener, and code 2 dismisses the dialog.
 */
package app.announcement

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.setVisible as visible
import co.evnero.bossemployee.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class AnnouncementImageDialog : DialogFragment() {
    /**
     * Must be assigned before the image or animation is tapped, or openLink throws on the
     * uninitialized property.
     */
    lateinit var listener: ImageLinkListener


    /**
     * Type 0 is the image, 1 the animation and 2 the close icon; any other code does nothing.
     * Owner must be an AnnouncementImageDialog or the cast throws.
     */
    class AnnouncementImageClickListener(private val type: Int, private val owner: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (type) {
                0, 1 -> openLink()
                2 -> (owner as AnnouncementImageDialog).dismiss()
            }
        }

        private fun openLink() {
            val dialog = owner as AnnouncementImageDialog
            // Both the image and the animation read "imageUrl" here, so tapping either one without
            // that argument throws.
            var link = dialog.arguments?.getString("imageUrl")!!

            if (link.isBlank()) return
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://$link"
            }

            dialog.listener.onLinkClick(link)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater

        val view = inflater.inflate(R.layout.dialog_announcement_image, null)

        if (arguments?.getString("imageUrl") != null) {
            // RoundedCorners(14) rounds the loaded bitmap with a 14-pixel radius.
            Glide.with(requireContext()).load(arguments?.getString("imageLink"))
                .apply(RequestOptions().transform(RoundedCorners(14))).into(view.findViewById<ImageView>(R.id.announcementImage))
            view.findViewById<ImageView>(R.id.announcementImage).visible()
            view.findViewById<ImageView>(R.id.announcementImage).setOnClickListener(AnnouncementImageClickListener(0, this))
        }

        if (arguments?.getString("animationJson") != null) {
            view.findViewById<LottieAnimationView>(R.id.announcementAnimation).setAnimationFromJson(arguments?.getString("animationJson"))
            view.findViewById<LottieAnimationView>(R.id.announcementAnimation).playAnimation()
            view.findViewById<LottieAnimationView>(R.id.announcementAnimation).visible()
            view.findViewById<LottieAnimationView>(R.id.announcementAnimation).setOnClickListener(AnnouncementImageClickListener(1, this))
        }

        view.findViewById<ImageView>(R.id.closeAnnouncementIcon).setOnClickListener(AnnouncementImageClickListener(2, this))

        builder.setView(view)
        val dialog = builder.create()

        // A transparent window background lets the layout's own shape and the close icon show
        // without the default dialog frame.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )

        return dialog
    }
}
