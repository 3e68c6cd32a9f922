/*
 * Shows one invoice product's details, which are passed in as a JSON string in the "PRODUCT_DATA"
 * intent extra. When the extra holds text, Gson parses it and each field is copied into its edit
 * field. The preference section is then slid into view and its toggle is wired up. When the extra
 * is missing or blank, the fields stay empty and the toggle gets no listener.
 */
package co.evnero.bossemployee.module.invoice

import android.os.Bundle
import app.main2.BaseActivity
import app.invoice.PreferenceToggleClickListener
import app.ext.hiddenKeyboard as hideSoftKeyboard
import app.ext.slideUp
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceProductResponse
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_product_manage.*

class InvoiceProductManageActivity : BaseActivity() {
    // Starts false and is set true when the product data fills the screen, at the same point the
    // preference layout slides up.
    var preferenceShown = false
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_product_manage)
        setSupportActionBar(toolbarTb)
        supportActionBar?.apply {
            title = getString(R.string.product_detail)
            setDisplayHomeAsUpEnabled(true)
        }

        // Hides the soft keyboard when the screen opens.
        hideSoftKeyboard()

        val data = intent.getStringExtra("PRODUCT_DATA")
        // Product data is parsed only when the extra holds non-blank text.
        if (!data.isNullOrBlank()) {
            // Gson throws an exception on malformed JSON, and nothing here catches it.
            val product = Gson().fromJson(
                intent.getStringExtra("PRODUCT_DATA"),
                InvoiceProductResponse::class.java
            )
            productNameEt.setTextEx(product.productName)
            productCodeEt.setTextEx(product.productCode)
            unitEt.setTextEx(product.unit)
            descEt.setTextEx(product.description)
            priceEt.setTextEx(product.price)
            taxEt.setTextEx(product.tax)
            reference1Et.setTextEx(product.ref1)
            reference2Et.setTextEx(product.ref2)
            reference3Et.setTextEx(product.ref3)

            preferenceLl.slideUp()
            preferenceShown = true
            // The listener is created with this activity and is attached only after a product has
            // been loaded.
            showPreferenceTv.setOnClickListener(PreferenceToggleClickListener(this))
        }
    }
}
