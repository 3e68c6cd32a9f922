/*
 * Binds daily cash-flow entries into a timeline list in which each row is either a coloured date
 * header or a transaction card with a timeline marker. Entries with isApproved set become headers;
 * among the rest, recurring entries show as a disabled "no transaction" placeholder and the others
 * as full cards whose taps reach the listener through DailyClickListener. onBindViewHolder looks
 * up each child view by id on every bind and sets visibility, colours and text in each branch,
 * because one recycled holder can show a header, a placeholder or a card in turn. A card's
 * timeline lines depend on whether its neighbours in items are headers, so the order of items
 * decides where line segments are drawn.
 */
package app.ui.cashflow.list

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
import app.ext.getAppComponent as glide
import app.ext.setGone as gone
import app.ext.setVisible as visible
import app.feature.config.AppHelper
import app.model.payload.CashFlowFilter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CashFlowTransactionType
import com.github.vipulasri.timelineview.TimelineView

class DailyTransactionAdapter(val items: List<CashFlowFilter>, val listener: CashFlowActionListener) : RecyclerView.Adapter<DailyTransactionAdapter.DailyViewHolder>() {

    /**
     * Keeps only the root view and the parent's context; child views are found by id on each bind
     * instead of being cached here.
     */
    class DailyViewHolder(val view: View, val context: Context): RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyTransactionAdapter.DailyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_transaction_daily, parent, false)
        return DailyViewHolder(view, parent?.context!!)
    }

    override fun onBindViewHolder(holder: DailyTransactionAdapter.DailyViewHolder, position: Int) {
        val items = items
        val listener = listener
        val appHelper = AppHelper
        val context = holder.context
        val view = holder.view

        val transaction = items[position]

        // A header shows only the entry's date, so the timeline and the card are hidden and the
        // date section is shown.
        if (transaction.isApproved) {
            val timeline = view.findViewById(R.id.cashFlowTransactionDailyTimeline) as TimelineView
            timeline.gone()
            val cardView = view.findViewById(R.id.cashFlowTransactionDailyCardLayout) as CardView
            cardView.gone()
            val dateSection = view.findViewById(R.id.dailyTransactionDateSection) as CardView
            dateSection.visible()
            val dateSectionTv = view.findViewById(R.id.dailyTransactionDateSectionTv) as TextView
            dateSectionTv.text = transaction.date

            // Void headers use the primary colour and all other headers use purple.
            if (transaction.isVoid) {
                dateSection.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            } else {
                dateSection.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPurple))
            }
        } else {
            // Showing the timeline and card and hiding the date section undoes a header layout
            // left on a recycled holder.
            val timeline = view.findViewById(R.id.cashFlowTransactionDailyTimeline) as TimelineView
            timeline.visible()
            val cardView = view.findViewById(R.id.cashFlowTransactionDailyCardLayout) as CardView
            cardView.visible()
            val dateSection = view.findViewById(R.id.dailyTransactionDateSection) as CardView
            dateSection.gone()

            // A recurring entry is drawn as a placeholder with a zero amount, its reference as the
            // date line, no category or type badge, and transparent lines on both sides of its
            // marker.
            if (transaction.isRecurring) {
                val description = view.findViewById(R.id.dailyTransactionDescriptionTv) as TextView
                description.text = context.getString(R.string.no_transaction)
                val date = view.findViewById(R.id.dailyTransactionDateTv) as TextView
                date.text = transaction.reference
                val amount = view.findViewById(R.id.dailyTransactionAmountTv) as TextView
                amount.text = appHelper.formatCurrency(context, "0")
                val category = view.findViewById(R.id.dailyTransactionCategoryTv) as TextView
                category.gone()
                val type = view.findViewById(R.id.dailyTransactionTypeLayout) as CardView
                type.gone()

                timeline.marker = context.getDrawable(R.drawable.ic_no_transaction)
                timeline.setEndLineColor(android.R.color.transparent, holder.itemViewType)
                timeline.setStartLineColor(android.R.color.transparent, holder.itemViewType)

                // Disabling the card keeps taps from reaching a listener attached when this holder
                // last showed a real transaction.
                cardView.isEnabled = false
            } else {
                // Paid entries get the important icon, white text and a primary-coloured type
                // badge.
                if (transaction.isPaid) {
                    context.glide().load(R.drawable.important_transaction).into(view.findViewById(R.id.dailyTransactionImportantIv) as ImageView)
                    (view.findViewById(R.id.dailyTransactionDescriptionTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    (view.findViewById(R.id.dailyTransactionDateTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    (view.findViewById(R.id.dailyTransactionAmountTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    (view.findViewById(R.id.dailyTransactionCategoryTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                    (view.findViewById(R.id.dailyTransactionTypeLayout) as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    (view.findViewById(R.id.dailyTransactionTypeTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
                } else {
                    // Unpaid entries reset every text colour and the badge, because the holder may
                    // still carry a paid row's white styling; the badge is green for INCOME and
                    // red for any other type.
                    context.glide().load(0).into(view.findViewById(R.id.dailyTransactionImportantIv) as ImageView)
                    (view.findViewById(R.id.dailyTransactionDescriptionTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                    (view.findViewById(R.id.dailyTransactionDateTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorGray))
                    (view.findViewById(R.id.dailyTransactionAmountTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorBlack))
                    (view.findViewById(R.id.dailyTransactionCategoryTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    if (transaction.type == CashFlowTransactionType.INCOME) {
                        (view.findViewById(R.id.dailyTransactionTypeLayout) as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundGreen))
                        (view.findViewById(R.id.dailyTransactionTypeTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    } else {
                        (view.findViewById(R.id.dailyTransactionTypeLayout) as CardView).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundRed))
                        (view.findViewById(R.id.dailyTransactionTypeTv) as TextView).setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    }
                }

                // Text is filled after the colours; the amount is formatted from note, which the
                // !! below requires to be non-null.
                val description = view.findViewById(R.id.dailyTransactionDescriptionTv) as TextView
                description.text = transaction.description
                val date = view.findViewById(R.id.dailyTransactionDateTv) as TextView
                date.text = transaction.reference
                (view.findViewById(R.id.dailyTransactionAmountTv) as TextView).text = appHelper.formatCurrency(context, transaction.note!!)
                val category = view.findViewById(R.id.dailyTransactionCategoryTv) as TextView
                // Category and type badge are shown again here because the recurring branch hides
                // them on shared holders.
                category.visible()
                category.text = transaction.category
                val type = view.findViewById(R.id.dailyTransactionTypeLayout) as CardView
                type.visible()
                val typeName = view.findViewById(R.id.dailyTransactionTypeTv) as TextView
                // Only INCOME gets the income label and marker; every other type is labelled and
                // marked as an expense.
                if (transaction.type == CashFlowTransactionType.INCOME) {
                    typeName.text = context.getString(R.string.income)
                    timeline.marker = context.getDrawable(R.drawable.ic_income)
                } else {
                    typeName.text = context.getString(R.string.expense)
                    timeline.marker = context.getDrawable(R.drawable.ic_expense)
                }

                // Hide the timeline lines that would run into a date header
                if (holder.adapterPosition == 0 || holder.adapterPosition == items.size - 1) {
                    // At the last position the end line is always hidden, and the start line is
                    // grey unless the row before is a header; at position 0 with more rows after
                    // it, neither line is set here.
                    if (holder.adapterPosition == items.size - 1) {
                        if (items[holder.adapterPosition - 1].isApproved)
                            timeline.setStartLineColor(android.R.color.transparent, holder.itemViewType)
                        else
                            timeline.setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), holder.itemViewType)
                        timeline.setEndLineColor(android.R.color.transparent, holder.itemViewType)
                    }
                } else {
                    // A middle row starts with grey lines on both sides, and each side is then
                    // made transparent if the neighbour on that side is a header. For items
                    // [header, card, card, header], position 1 gets a hidden start line and a grey
                    // end line, and position 2 gets a grey start line and a hidden end line.
                    timeline.setStartLineColor(ContextCompat.getColor(context, R.color.colorGray), holder.itemViewType)
                    timeline.setEndLineColor(ContextCompat.getColor(context, R.color.colorGray), holder.itemViewType)

                    if (items[holder.adapterPosition+1].isApproved) {
                        timeline.setEndLineColor(android.R.color.transparent, holder.itemViewType)
                    }
                    if (items[holder.adapterPosition-1].isApproved) {
                        timeline.setStartLineColor(android.R.color.transparent, holder.itemViewType)
                    }
                }

                // Re-enabled because a recurring placeholder may have disabled this holder
                // earlier; the new listener carries the entry bound now.
                cardView.isEnabled = true
                cardView.setOnClickListener(DailyClickListener(listener, transaction))
            }
        }
    }
}
