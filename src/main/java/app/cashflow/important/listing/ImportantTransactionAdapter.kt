/*
 * Renders a flat list in which each CashFlowFilter is one of three row kinds: a date header, a
 * wallet header or a transaction. onCreateViewHolder inflates the same layout for every row.
 * onBindViewHolder picks the kind from the row's flags and shows either the header card or the
 * timeline with the transaction card. Each transaction card gets a TransactionClickListener, which
 * passes the row to the listener given to this adapter.
 */
package app.cashflow.important.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.cashflow.CashFlowActionListener
import app.ext.getAppComponent
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.AppHelper
import app.model.payload.CashFlowFilter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import com.github.vipulasri.timelineview.TimelineView

class ImportantTransactionAdapter(
    private val context: Context,
    private val list: List<CashFlowFilter>,
    val listener: CashFlowActionListener
) : RecyclerView.Adapter<ImportantTransactionAdapter.ViewHolder>() {
    /**
     * Looks up every child view once when the holder is created, so binding only sets values;
     * header and transaction views share one item layout.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timelineView: TimelineView = itemView.findViewById(R.id.cashFlowTransactionDailyTimeline)
        val cardLayout: CardView = itemView.findViewById(R.id.cashFlowTransactionDailyCardLayout)
        val importantIcon: ImageView = itemView.findViewById(R.id.dailyTransactionImportantIv)
        val descriptionView: TextView = itemView.findViewById(R.id.dailyTransactionDescriptionTv)
        val dateView: TextView = itemView.findViewById(R.id.dailyTransactionDateTv)
        val amountView: TextView = itemView.findViewById(R.id.dailyTransactionAmountTv)
        val typeLayout: CardView = itemView.findViewById(R.id.dailyTransactionTypeLayout)
        val typeView: TextView = itemView.findViewById(R.id.dailyTransactionTypeTv)
        val categoryView: TextView = itemView.findViewById(R.id.dailyTransactionCategoryTv)
        val dateSectionLayout: CardView = itemView.findViewById(R.id.dailyTransactionDateSection)
        val dateSectionView: TextView = itemView.findViewById(R.id.dailyTransactionDateSectionTv)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Holders are reused across row kinds, so every branch sets the visibility of the timeline,
     * the card and the header itself; if a branch skipped one, a view left over from another kind
     * would show through.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with (holder) {
            val transaction = list[position]
            // isApproved marks a date header row as built by the observer; it is tested before
            // isHidden, so a row with both flags renders as a date header.
            if (transaction.isApproved) {
                // date section header
                timelineView.setGone()
                cardLayout.setGone()
                dateSectionLayout.setVisible()
                dateSectionView.text = transaction.date
                dateSectionLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            } else if (transaction.isHidden) {
                // wallet section header
                timelineView.setGone()
                cardLayout.setGone()
                dateSectionLayout.setVisible()
                // Wallet header rows carry the wallet name in account and use the purple colour
                // instead of the primary one.
                dateSectionView.text = transaction.account
                dateSectionLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPurple))
            } else {
                timelineView.setVisible()
                cardLayout.setVisible()
                dateSectionLayout.setGone()
                // Both timeline line segments are set to android.R.color.transparent on every
                // bind, and the marker is chosen further down from the type.
                timelineView.setStartLineColor(android.R.color.transparent, 0)
                timelineView.setEndLineColor(android.R.color.transparent, 0)
                // isPaid carries the important flag (isImportant == "1" in the observer);
                // important rows get white text, a primary-coloured type badge and the important
                // drawable as icon.
                if (transaction.isPaid) {
                    getAppComponent(context).load(R.drawable.important_transaction).into(importantIcon)
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    dateView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    amountView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    categoryView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    typeLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    typeView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                } else {
                    // The icon and every colour are set again here because a reused holder may
                    // still carry the white styling of an important row.
                    getAppComponent(context).load(0).into(importantIcon)
                    descriptionView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                    dateView.setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                    amountView.setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                    categoryView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    // Non-important rows colour the type badge by direction: green for INCOME, red
                    // for any other type.
                    if (transaction.type == CashFlowTransactionType.INCOME) {
                        typeLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundGreen))
                        typeView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    } else {
                        typeLayout.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundRed))
                        typeView.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    }
                }
                descriptionView.text = transaction.description
                dateView.text = transaction.reference
                // note holds the absolute amount as text, e.g. "150.0" for an amount of -150, so
                // direction shows only through the badge and marker; note must be non-null for
                // transaction rows or the !! throws.
                amountView.text = AppHelper.formatCurrency(context, transaction.note!!)
                categoryView.setVisible()
                categoryView.text = transaction.category
                typeLayout.setVisible()
                // The type picks both the badge label and the timeline marker: INCOME gets the
                // income text and icon, anything else the expense ones.
                if (transaction.type == CashFlowTransactionType.INCOME) {
                    typeView.text = context.getString(R.string.income)
                    timelineView.marker = ContextCompat.getDrawable(context, R.drawable.ic_income)
                } else {
                    typeView.text = context.getString(R.string.expense)
                    timelineView.marker = ContextCompat.getDrawable(context, R.drawable.ic_expense)
                }
                cardLayout.isEnabled = true
                // A new listener is made on each bind and holds this row's CashFlowFilter; header
                // rows set none, since their card is hidden.
                cardLayout.setOnClickListener(TransactionClickListener(this@ImportantTransactionAdapter, transaction))
            }
        }
    }

    /**
     * viewType is ignored; row kinds differ only in what onBindViewHolder shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_transaction_daily, parent, false)
        return ViewHolder(view)
    }
}
