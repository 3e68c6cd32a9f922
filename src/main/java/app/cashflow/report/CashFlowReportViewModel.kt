package app.cashflow.report

import app.employee.viewmodel.CashFlowRepository
import androidx.lifecycle.ViewModel
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import co.evnero.bossemployee.data.response.CashFlowCategoryStatistic
import co.evnero.bossemployee.data.response.CashFlowPeriodStatistic
import co.evnero.bossemployee.helper.enums.CashFlowTransactionFormat

class CashFlowReportViewModel(
    val cashFlowRepository: CashFlowRepository
) : ViewModel() {

    /**
     * Each repository value is fetched on first access, then reused for the life of this view
     * model.
     */
    val reportItems by lazy { cashFlowRepository.getCategoryDataLive() }
    val reportSummary by lazy { cashFlowRepository.getPeriodStatisticsLive() }
    val reportTotals by lazy { cashFlowRepository.getCategoryStatistics() }
    val company get() = cashFlowRepository.getCompany()
    val companyName get() = cashFlowRepository.getUserName()

    /**
     * Writes text to the Documents folder, one line per "%%"-separated piece. Returns fileName on
     * success and null after an IOException.
     */
    fun writeLinesToFile(text: String, fileName: String): String? {
        // Trailing empty pieces are dropped, so "a%%b%%" writes two lines, not three.
        val lines = text.split("%%").dropLastWhile {
            it.isEmpty()
        }.toTypedArray()

        return try {
            val path = File("/storage/emulated/0/Documents/")

            if(!path.exists())
                path.mkdir()

            val file = File("/storage/emulated/0/Documents/$fileName")

            if(!file.exists()) file.createNewFile()

            // FileWriter without append replaces any earlier content of the file.
            val fw = FileWriter(file.absoluteFile)
            val bw = BufferedWriter(fw)

            try {
                for (s in lines) {
                    bw.write(s)
                    bw.newLine()
                }
            } finally {
                bw.close()
            }
            return fileName
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes the period report as CSV (one row per period: from, to, income, expense) and returns
     * the file name, or null when there is nothing to write or the file can't be written.
     */
    fun doPeriodCsvExport(fromDate: String, toDate: String, format: CashFlowTransactionFormat, statistics: List<CashFlowPeriodStatistic>?): String? {
        if (statistics == null) return null
        val text = StringBuilder("Cash Flow Report,${format.value},$fromDate,$toDate%%From,To,Income,Expense%%")
        for (s in statistics) text.append("${s.fromDate},${s.toDate},${s.income},${s.expense}%%")
        return writeLinesToFile(text.toString(), "CashFlowReport_${System.currentTimeMillis()}.csv")
    }

    /**
     * Writes the category report as CSV (one row per category: name, type, amount) and returns the
     * file name, or null when there is nothing to write or the file can't be written.
     */
    fun doCategoryCsvExport(fromDate: String, toDate: String, statistics: List<CashFlowCategoryStatistic>?): String? {
        if (statistics == null) return null
        val text = StringBuilder("Cash Flow Report,$fromDate,$toDate%%Category,Type,Amount%%")
        for (s in statistics) text.append("${s.categoryName},${s.transactionType},${s.amount}%%")
        return writeLinesToFile(text.toString(), "CashFlowReport_${System.currentTimeMillis()}.csv")
    }

    /**
     * The period report as an HTML table, for the PDF export; null when there are no statistics.
     */
    fun doPeriodHtmlExport(fromDate: String, toDate: String, format: CashFlowTransactionFormat, statistics: List<CashFlowPeriodStatistic>?): String? {
        if (statistics == null) return null
        val rows = statistics.joinToString("") { "<tr><td>${it.fromDate}</td><td>${it.toDate}</td><td>${it.income}</td><td>${it.expense}</td></tr>" }
        return "<html><body><h2>Cash Flow Report (${format.value})</h2><p>$fromDate - $toDate</p>" +
                "<table border=\"1\"><tr><th>From</th><th>To</th><th>Income</th><th>Expense</th></tr>$rows</table></body></html>"
    }

    /**
     * The category report as an HTML table, for the PDF export; null when there are no statistics.
     */
    fun doCategoryHtmlExport(fromDate: String, toDate: String, statistics: List<CashFlowCategoryStatistic>?): String? {
        if (statistics == null) return null
        val rows = statistics.joinToString("") { "<tr><td>${it.categoryName}</td><td>${it.transactionType}</td><td>${it.amount}</td></tr>" }
        return "<html><body><h2>Cash Flow Report</h2><p>$fromDate - $toDate</p>" +
                "<table border=\"1\"><tr><th>Category</th><th>Type</th><th>Amount</th></tr>$rows</table></body></html>"
    }
}
