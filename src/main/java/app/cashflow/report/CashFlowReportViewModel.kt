package app.cashflow.report

import app.employee.viewmodel.CashFlowRepository
import androidx.lifecycle.ViewModel
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException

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

            for (s in lines) {
                bw.write(s)
                bw.newLine()
            }

            bw.close()
            return fileName
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
