/*
 * Builds one pager page per dashboard in wallets: the card layout is inflated and set up either as
 * the create-wallet forms or as a filled-in wallet card. Every button listener gets this adapter,
 * reaching context and listener through it, and the page view it switches between forms. Each page
 * view serves as its own key, added in instantiateItem and removed in destroyItem.
 */
package app.cashflow.mutation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.ext.getAppComponent
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.CashFlowDashboard
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.WalletCloseClickListener
import unnamed.WalletFormClickListener

class WalletPagerAdapter(
    @JvmField
    val context: Context,
    val wallets: List<CashFlowDashboard>,
    @JvmField
    val listener: MutationActions
) : PagerAdapter() {

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false; the view is attached by the addView call below.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_cashflow_wallet, parent, false)
        val dashboard = wallets[position]
        // Both kinds of page get the card background for the wallet's background number, with
        // corners rounded by AppHelper.dpToPx(8).
        context.getAppComponent()
            .load(AppHelper.getCardDesignResource(dashboard.cashFlowWalletBackgroundNo))
            .transform(RoundedCorners(AppHelper.dpToPx(8)))
            .into(view.findViewById<ImageView>(R.id.walletBackgroundIv))
        // A wallet number of "-1" marks the page used to create a new wallet
        if (dashboard.cashFlowWalletNo == "-1") {
            view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setGone()
            view.findViewById<ConstraintLayout>(R.id.createWalletLayout).setVisible()

            // The two cancel listeners differ only in their first argument: 0 on the name step, 1
            // on the balance step.
            view.findViewById<Button>(R.id.createWalletCancelBt)
                .setOnClickListener(WalletCloseClickListener(0, this))
            view.findViewById<Button>(R.id.createWalletSaveBt).setOnClickListener(CreateWalletSaveListener(this, view))
            view.findViewById<Button>(R.id.createWalletBalanceCancelBt)
                .setOnClickListener(WalletCloseClickListener(1, this))
            view.findViewById<Button>(R.id.createWalletBalanceSaveBt)
                .setOnClickListener(WalletFormClickListener(1, this, view, dashboard))
        } else {
            view.findViewById<ConstraintLayout>(R.id.createWalletLayout).setGone()
            view.findViewById<ConstraintLayout>(R.id.viewWalletLayout).setVisible()

            view.findViewById<TextView>(R.id.walletNameTV).text = dashboard.walletName
            view.findViewById<ImageView>(R.id.walletRedesignIv).setOnClickListener(WalletFormClickListener(0, this, view, dashboard))
            view.findViewById<ImageView>(R.id.walletMoreOptionsIv).setOnClickListener(WalletMoreOptionsListener(this, view, dashboard))
            // walletBalance and createdOn must be non-null on regular wallets, or the !! throws.
            view.findViewById<TextView>(R.id.walletBalanceTv).text =
                AppHelper.formatCurrency(context, dashboard.walletBalance!!)
            view.findViewById<TextView>(R.id.walletCreatedOnTv).text =
                AppHelper.formatDisplayDate(dashboard.createdOn!!)
        }
        parent.addView(view)

        return view
    }

    override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
        parent.removeView(obj as View)
    }

    /**
     * instantiateItem returns the page view as its key, so the match is by equality with that
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj
    override fun getCount() = wallets.size

    /**
     * Each page takes 90% of the pager width, so part of the next card shows beside it.
     */
    override fun getPageWidth(position: Int) = 0.9f

}
