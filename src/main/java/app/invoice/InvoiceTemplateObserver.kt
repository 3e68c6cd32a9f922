/*
 * Renders the result of an invoice template request onto the settings screen. Each emission is
 * cast to Resource and the loading overlay is hidden. Then either an error dialog is shown, or an
 * InvoiceTemplateResponse fills the screen: the logo, prefix, header and footer fields, the
 * signature section, and the tax and discount settings through the activity's populateSettings.
 */
package app.invoice

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceTemplateResponse
import co.evnero.bossemployee.module.invoice.InvoiceSettingActivity
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.ext.Resource
import com.bumptech.glide.Glide
import com.xw.repo.XEditText

class InvoiceTemplateObserver<T>(val activity: InvoiceSettingActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The cast is not checked against T, so a value that is not a Resource throws
        // ClassCastException.
        val it = t as Resource<*>

        // The overlay is hidden before branching, so it disappears on both error and success.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).gone()

        if (it.errorMessage != null) {
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.request_error)
                setMessage(it.errorMessage ?: activity.getString(R.string.failed_to_retrieve_data))
                setPositiveButton(R.string.close, null)
                show()
            }
        } else {
            // Null data skips the whole block and leaves the form as it was.
            val response = it.data as InvoiceTemplateResponse?

            response?.run {
                activity.run {
                    Glide
                        .with(applicationContext)
                        .load(response.logoMediaPath ?: R.drawable.invoice_add_pics)
                        .placeholder(R.drawable.invoice_add_pics)
                        .error(R.drawable.invoice_add_pics)
                        .into(findViewById<ImageView>(R.id.companyIv))

                    findViewById<XEditText>(R.id.prefixEt).setText(response.prefix)
                    findViewById<XEditText>(R.id.headerEt).setText(response.header)
                    findViewById<XEditText>(R.id.footerEt).setText(response.footer)

                    // A null or blank signature path hides the label, the settings row and
                    // signatureV; otherwise all three are shown and the image is loaded.
                    if (response.signatureMediaPath.isNullOrBlank()) {
                        findViewById<TextView>(R.id.signatureLabelTv).gone()
                        findViewById<ConstraintLayout>(R.id.signatureSettingCl).gone()
                        findViewById<View>(R.id.signatureV).gone()
                    } else {
                        findViewById<TextView>(R.id.signatureLabelTv).visible()
                        findViewById<ConstraintLayout>(R.id.signatureSettingCl).visible()
                        findViewById<View>(R.id.signatureV).visible()

                        Glide
                            .with(applicationContext)
                            .load(response.signatureMediaPath)
                            .into(findViewById<ImageView>(R.id.signatureSettingIv))

                        findViewById<ImageView>(R.id.signatureSettingIv)
                            .setOnClickListener(SignatureClickListener(response, this@InvoiceTemplateObserver))
                    }

                    // The logo click listener is attached only when a real logo path exists, not
                    // when the fallback drawable is showing.
                    if (!response.logoMediaPath.isNullOrBlank()) {
                        findViewById<ImageView>(R.id.companyIv)
                            .setOnClickListener(LogoClickListener(response, this@InvoiceTemplateObserver))
                    }

                    // Null tax entries or names become empty strings, and a null list becomes an
                    // empty list, so populateSettings always receives a non-null list.
                    populateSettings(
                        response.taxName,
                        response.taxTypeID,
                        response.discountTypeID,
                        response.discountValueID,
                        response.invoiceAdditionalTaxes?.map { it?.additionalTaxName ?: "" } ?: listOf()
                    )
                }
            }
        }
    }
}
