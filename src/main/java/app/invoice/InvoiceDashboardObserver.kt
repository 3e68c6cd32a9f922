/*
 * Renders the invoice dashboard each time an observed Resource arrives. An error shows a dialog.
 * Otherwise the payload is cast to InvoiceDashboardResponse, and its six lists decide between the
 * empty placeholder and the scrollable content. For content, the activity's shared backing lists
 * are cleared and refilled, the sales series is drawn as a line chart, the adapters are notified,
 * and sections with no items are hidden. The lists must be refilled before the adapters are
 * notified and before their item counts are read.
 */
package app.invoice

import android.graphics.Color

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.PagerSnapHelper

import app.ext.Resource
import app.ext.setGone as gone
import app.ext.setVisible as visible

import app.feature.config.AppHelper
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceDashboardResponse
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlinx.android.synthetic.main.activity_invoice_dashboard.*

class InvoiceDashboardObserver<T>(private val activity: InvoiceDashboardActivity) : Observer<Resource<T>> {
    // This runs on every emission, so each step below must cope with being repeated on views that
    // already hold earlier data.
    override fun onChanged(data: Resource<T>) {
        activity.apply {
            // The loader is hidden first, so it goes away on success, on error and on a null
            // payload alike.
            loadingRl.gone()
            if (data.errorMessage != null) {
                val message = data.errorMessage ?: "Failed to get Dashboard"
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.request_error)
                builder.setMessage(message)
                builder.setPositiveButton(R.string.close, null)
                builder.create().show()
            } else {
                // A null payload hides the loader and changes nothing else, so earlier content
                // stays on screen.
                val response = data.data as InvoiceDashboardResponse?
                if (response != null) {
                    // Each missing list is treated as empty, so the checks and addAll calls below
                    // never see null.
                    val recentInvoiceList = response.recentInvoiceList ?: emptyList()
                    val totalSaleAmountList = response.totalSaleAmount ?: emptyList()
                    val dueDateInvoiceList = response.dueDateInvoiceList ?: emptyList()
                    val overdueInvoiceList = response.overdueInvoiceList ?: emptyList()
                    val productInvoiceList = response.productInvoiceList ?: emptyList()
                    val clientInvoiceList = response.clientInvoiceList ?: emptyList()

                    // The placeholder appears only when all six lists are empty. A single
                    // non-empty list, even just the sales series, shows the content view.
                    if (recentInvoiceList.isNullOrEmpty() &&
                            totalSaleAmountList.isNullOrEmpty() &&
                            dueDateInvoiceList.isNullOrEmpty() &&
                            overdueInvoiceList.isNullOrEmpty() &&
                            productInvoiceList.isNullOrEmpty() &&
                            clientInvoiceList.isNullOrEmpty()) {
                        emptyImageLayout.visible()
                        invoiceNsv.gone()
                    } else {
                        invoiceNsv.visible()
                        emptyImageLayout.gone()
                        /**
                         * Clearing all the List
                         */
                        recentInvoices.clear()
                        dueDateInvoices.clear()
                        overDueInvoices.clear()
                        clients.clear()
                        products.clear()

                        // Clear the fling listeners before attaching new helpers
                        recentIvRv.onFlingListener = null
                        dueDateIvRv.onFlingListener = null
                        overdueIvRv.onFlingListener = null

                        // attachToRecyclerView throws IllegalStateException when the RecyclerView
                        // already has a fling listener, and an earlier emission leaves one behind;
                        // that is why the listeners are reset above. Each helper makes scrolling
                        // snap to one item at a time.
                        PagerSnapHelper().attachToRecyclerView(recentIvRv)
                        PagerSnapHelper().attachToRecyclerView(dueDateIvRv)
                        PagerSnapHelper().attachToRecyclerView(overdueIvRv)

                        /**
                         * Appending data into the List
                         */
                        recentInvoices.addAll(recentInvoiceList)
                        dueDateInvoices.addAll(dueDateInvoiceList)
                        overDueInvoices.addAll(overdueInvoiceList)
                        clients.addAll(clientInvoiceList)
                        products.addAll(productInvoiceList)

                        // The sales series is never copied into a backing list. It only feeds the
                        // total label and the chart, and the chart is hidden when the series is
                        // empty.
                        if (totalSaleAmountList.isNullOrEmpty()) {
                            totalPriceTv.text = ""
                            chartCl.gone()
                        } else {
                            // The label shows only the first entry's totalSales, not a sum. When
                            // that entry has no totalSales the text is null and the label shows
                            // nothing.
                            totalPriceTv.text = totalSaleAmountList.firstOrNull()?.totalSales?.let { AppHelper.formatCurrency(activity, it) }
                            chartV.setTouchEnabled(false)
                            chartV.setPinchZoom(false)

                            val dataSet: ArrayList<Entry> = ArrayList()
                            val dates = ArrayList<String>()
                            // Each point's x is its position in the series and its y is that
                            // month's sales, so sales of 100, 250 and 80 give (0,100), (1,250) and
                            // (2,80). Month labels are collected in the same order for the axis
                            // formatter.
                            for ((i, saleAmount) in totalSaleAmountList.withIndex()) {
                                dataSet.add(Entry(i.toFloat(), saleAmount.totalSales!!.toFloat()))
                                saleAmount.month?.let { dates.add(it.substring(0, 3)) } // Get Only first 3 letter of month "Januari" to "Jan"
                            }

                            LineDataSet(dataSet, null).apply {
                                setColor(Color.WHITE)
                                setCircleColor(Color.WHITE)
                                setCircleRadius(4.0f)
                                setValueTextColor(Color.WHITE)
                                isHighlightEnabled = false
                                setValueTextSize(10.0f)
                                setDrawFilled(true)
                                fillDrawable = ContextCompat.getDrawable(activity, R.drawable.bg_linechart_fillcolor)
                                setValueFormatter(CurrencyValueFormatter(activity))
                                chartV.xAxis.apply {
                                    position = XAxis.XAxisPosition.BOTTOM
                                    setDrawGridLines(false)
                                    labelCount = 4
                                    // Granularity 1 keeps axis labels on whole x values, which
                                    // match the entry indices and so the positions in dates.
                                    setGranularity(1.0f)
                                    isGranularityEnabled = true
                                    setValueFormatter(MonthAxisFormatter(activity, dates))
                                    textColor = ContextCompat.getColor(activity, R.color.colorWhite)
                                }

                                // Inside apply, this is the LineDataSet, so the chart holds
                                // exactly this one series, and invalidate then redraws with it.
                                chartV.data = LineData(this)
                                chartV.setNoDataText(getString(R.string.empty))
                                chartV.description.text = ""
                                chartV.invalidate()
                                chartCl.visible()
                            }
                        }
                        // Whole-set notifications are used because the backing lists were cleared
                        // and refilled in place rather than diffed.
                        recentAdapter.notifyDataSetChanged()
                        dueDateAdapter.notifyDataSetChanged()
                        overDueAdapter.notifyDataSetChanged()
                        clientAdapter.notifyDataSetChanged()
                        productAdapter.notifyDataSetChanged()

                        // Each section's hidden flag comes from its adapter's item count, read
                        // only after the refill and the notifications above.
                        setSectionHidden(recentLl, recentIvRv, recentAdapter.itemCount == 0)
                        setSectionHidden(dueDateLl, dueDateIvRv, dueDateAdapter.itemCount == 0)
                        setSectionHidden(overdueLl, overdueIvRv, overDueAdapter.itemCount == 0)
                        setSectionHidden(productLl, productRv, productAdapter.itemCount == 0)
                        setSectionHidden(clientLl, clientRv, clientAdapter.itemCount == 0)
                    }
                }
            }
        }
    }
}
