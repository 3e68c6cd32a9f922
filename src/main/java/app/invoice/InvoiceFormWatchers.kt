package app.invoice

import android.text.Editable
import android.text.TextWatcher

import co.evnero.bossemployee.module.invoice.InvoiceManageActivity

/*
 * Text watchers of the invoice form. The amount fields (discount, tax, shipping fee, adjustment)
 * recalculate the totals after each edit; the required fields (invoice id, date, client name)
 * check the form again.
 */

/**
 * Recalculates the totals after each edit of the discount on the total bill.
 */
class DiscountAllWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.calculateTotals()
    }
}

/**
 * Recalculates the totals after each edit of the tax on the total bill.
 */
class TaxAllWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.calculateTotals()
    }
}

/**
 * Recalculates the totals after each edit of the shipping fee.
 */
class ShippingFeeWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.calculateTotals()
    }
}

/**
 * Recalculates the totals after each edit of the adjustment.
 */
class AdjustmentWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.calculateTotals()
    }
}

/**
 * Checks the required fields again after each change of the invoice id.
 */
class InvoiceIdWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.validateRequiredFields()
    }
}

/**
 * Checks the required fields again after each change of the invoice date.
 */
class DateWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.validateRequiredFields()
    }
}

/**
 * Checks the required fields again after each change of the client name.
 */
class ClientNameWatcher(private val activity: InvoiceManageActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        activity.validateRequiredFields()
    }
}
