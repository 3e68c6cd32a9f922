/*
 * Binds a list of statistic items into cards that each show a title and either a line chart or a
 * pie chart. The statistic kind decides which chart is shown: the three lead statistics get a line
 * chart, every other kind gets a pie chart, and the unused chart is hidden. Charts are drawn as
 * static previews with touch, zoom, axes, legend and description turned off. A click on a card
 * goes through ChartItemClickListener to the listener passed in, which decides what to open.
 */
package app.crm.chart.more

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.crm.dashboard.CrmChartClickListener
import app.model.payload.CrmStatisticItem
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.CrmStatistic
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart

class CrmChartAdapter(
        context: Context,
        val items: List<CrmStatisticItem>,
        val listener: CrmChartClickListener): RecyclerView.Adapter<CrmChartAdapter.ChartViewHolder>() {

    /**
     * Looks up the card, title and both chart views once per inflated row so that every later bind
     * reuses them.
     */
    class ChartViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val background: CardView = view.findViewById(R.id.crmChartBackgroundCv)
        val label: TextView = view.findViewById(R.id.crmChartLabelTv)
        val pieChart: PieChart = view.findViewById(R.id.crmPieChart)
        val lineChart: LineChart = view.findViewById(R.id.crmLineChart)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        return ChartViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_crm_chart_more, parent, false))
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.title
        holder.background.setBackgroundResource(item.count!!)
        // Both charts get white no-data text because either one may be shown empty when the item
        // carries no data.
        holder.lineChart.setNoDataTextColor(Color.WHITE)
        holder.pieChart.setNoDataTextColor(Color.WHITE)
        // These three lead statistics have to match the set in CrmChartNavigator, or a card would
        // show one chart kind and open the other kind's detail screen.
        when (item.statistic) {
            CrmStatistic.LEADS_CREATED,
            CrmStatistic.LEADS_GROWTH,
            CrmStatistic.LEADS_YEARLY_CREATED -> {
                // Rows are recycled, so the other chart is hidden on every bind; a holder last
                // bound to a pie item would otherwise show both charts.
                holder.pieChart.isVisible = false
                if (item.chart != null) {
                    holder.lineChart.apply {
                        isVisible = true
                        data = item.chart
                        // Zoom, scaling and touch are all turned off so the chart stays a fixed
                        // preview.
                        setPinchZoom(false)
                        setScaleEnabled(false)
                        setDoubleTapToZoomEnabled(false)
                        setTouchEnabled(false)
                        with(xAxis) {
                            isEnabled = false
                        }
                        with(axisLeft) {
                            setDrawLabels(false)
                            setDrawAxisLine(false)
                            setDrawGridLines(false)
                        }
                        with(axisRight) {
                            setDrawLabels(false)
                            setDrawAxisLine(false)
                            setDrawGridLines(false)
                        }
                        with(legend) {
                            isEnabled = false
                        }
                        with(description) {
                            isEnabled = false
                        }
                        // Forces a redraw with the new data and settings on a view that may still
                        // show an earlier row.
                        invalidate()
                    }
                } else {
                    // With no line data the chart stays visible but is cleared, so it shows its
                    // no-data text instead of the previous row's chart.
                    holder.lineChart.apply {
                        isVisible = true
                        data = null
                        invalidate()
                    }
                }
            }
            else -> {
                // Same recycling rule as above: the line chart is hidden explicitly for every
                // pie-chart kind.
                holder.lineChart.isVisible = false
                if (item.detail != null) {
                    holder.pieChart.apply {
                        isVisible = true
                        data = item.detail
                        setHoleColor(Color.TRANSPARENT)
                        setTouchEnabled(false)
                        setRotationEnabled(false)
                        // A zero transparent circle radius together with a transparent hole
                        // removes the ring drawn around the centre.
                        transparentCircleRadius = 0f
                        with(legend) {
                            isEnabled = false
                        }
                        with(description) {
                            isEnabled = false
                        }
                        invalidate()
                    }
                } else {
                    // Clearing the data shows the pie chart's no-data text rather than a chart
                    // left over from a recycled row.
                    holder.pieChart.apply {
                        isVisible = true
                        data = null
                        invalidate()
                    }
                }
            }
        }
        // A new listener is attached on every bind so the card always reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(ChartItemClickListener(this, item))
    }
}
