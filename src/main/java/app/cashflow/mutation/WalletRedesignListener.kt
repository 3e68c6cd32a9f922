/*
 * Finishes redesigning a wallet card: reloads the background for the dashboard's background number
 * into the card image, hides the redesign form, shows the card again and calls showLoading on the
 * adapter's listener.
 */
package app.cashflow.mutation

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feature.config.AppHelper
import app.ext.getAppComponent
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class WalletRedesignListener(
    val adapter: WalletPagerAdapter,
    val dashboard: CashFlowDashboard,
    val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // cashFlowWalletBackgroundNo is read at click time, not when the listener is built.
        adapter.context.getAppComponent()
            .load(AppHelper.getCardDesignResource(dashboard.cashFlowWalletBackgroundNo))
            .transform(RoundedCorners(AppHelper.dpToPx(8)))
            .into(view.findViewById<ImageView>(R.id.walletBackgroundIv))
        view.findViewById<ConstraintLayout>(R.id.redesignWalletLayout).setGone()
        view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setVisible()

        adapter.listener.showLoading()
    }

}
