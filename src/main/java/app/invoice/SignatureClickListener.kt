package app.invoice

import android.util.Log
import android.view.View
import android.widget.ImageView

import app.ext.glideRequests
import app.ui.widget.ImageRequestBuilder

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse

import kotlinx.android.synthetic.main.activity_invoice_setting.*

class SignatureClickListener(private val template: InvoiceTemplateResponse,
                             private val holder: InvoiceTemplateObserver) : View.OnClickListener {
    // Opens a viewer over template.signatureMediaPath, with signatureSettingIv set on the builder
    // data.
    override fun onClick(view: View?) {
        val activity = holder.activity
        val images = g2.w.a.a.X(template.signatureMediaPath)
        val loader = object : g2.t.a.d.a<String> {
            // Each image string is loaded into the viewer's ImageView through the activity's glide
            // requests.
            override fun a(imageView: ImageView, image: String) {
                val request = holder.activity.glideRequests().k()
                request.Q(image)
                (request as ImageRequestBuilder).into(imageView)
            }
        }
        val builderData = g2.t.a.e.b.a(images, loader)
        builderData.g = holder.activity.signatureSettingIv
        builderData.d = false
        val viewer = g2.t.a.b(activity, builderData)
        // The dialog opens only when the image list has items. Otherwise a warning is logged and
        // nothing is shown.
        if (builderData.h.isNotEmpty()) {
            val dialog = viewer.c
            dialog.c = true
            dialog.a_4.show()
        } else {
            Log.w(viewer.a.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
        }
    }
}
