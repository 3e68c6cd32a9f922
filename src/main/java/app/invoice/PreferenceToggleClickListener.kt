/*
 * Toggles the advanced options panel on the product form. The activity's preferenceShown flag
 * picks the branch. When it is true, the panel slides down, the label reads show_advance_option
 * and the arrow points down; otherwise the reverse happens. The flag flips only after the views
 * change, so each branch acts on the state from before the click.
 */
package app.invoice

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ext.slideDown
import app.ext.slideUp
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.invoice.InvoiceProductManageActivity

class PreferenceToggleClickListener(private val activity: InvoiceProductManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.preferenceShown) {
            activity.findViewById<TextView>(R.id.showPreferenceTv).text =
                activity.getString(R.string.show_advance_option)
            activity.findViewById<LinearLayout>(R.id.preferenceLl).slideDown()
            activity.findViewById<TextView>(R.id.showPreferenceTv)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_down_primary,
                    0
                )
        } else {
            activity.findViewById<TextView>(R.id.showPreferenceTv).text =
                activity.getString(R.string.hide_advance_option)
            activity.findViewById<LinearLayout>(R.id.preferenceLl).slideUp()
            activity.findViewById<TextView>(R.id.showPreferenceTv)
                .setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_up_primary,
                    0
                )
        }
        activity.preferenceShown = !activity.preferenceShown
    }
}
