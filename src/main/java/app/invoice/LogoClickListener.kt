package app.invoice

import android.view.View
import android.widget.ImageView

import app.ext.getRequestManager as glideRequests
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader

import co.evnero.bossemployee.data.response.InvoiceTemplateResponse

import kotlinx.android.synthetic.main.activity_invoice_setting.*

class LogoClickListener(private val template: InvoiceTemplateResponse,
                        private val holder: InvoiceTemplateObserver<*>) : View.OnClickListener {
    // Opens a viewer over template.logoMediaPath, opening from companyIv.
    override fun onClick(view: View) {
        val activity = holder.activity
        val images = listOf(template.logoMediaPath)
        val loader = object : ImageLoader<String?> {
            // Each image string is loaded into the viewer's ImageView through the activity's glide
            // requests.
            override fun loadImage(imageView: ImageView, image: String?) {
                holder.activity.glideRequests().load(image).into(imageView)
            }
        }
        // The viewer opens only when the image list has items. Otherwise it logs a warning and
        // shows nothing.
        StfalconImageViewer.Builder(activity, images, loader)
            .withTransitionFrom(holder.activity.companyIv)
            .withHiddenStatusBar(false)
            .show()
    }
}
