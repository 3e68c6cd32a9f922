package app.dashboard.adapter

import android.view.View
import app.invoice.form.StringTriple

/**
 * A click listener that passes its fixed StringTriple payment to the callback on every click.
 */
class PaymentClickListener (val listener: (StringTriple) -> Unit, val payment: StringTriple) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener(this.payment)
    }
}
