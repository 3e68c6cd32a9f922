/*
 * Collects stateless helpers for date arithmetic and formatting on string dates, icon and
 * card-design lookups, a polygon check that picks the branch containing the device location,
 * currency text built from the company JSON in shared preferences, file sorting, and document
 * export and sharing. The export flows write into the public Documents folder and show a success
 * dialog. On confirmation they pass the same file name to shareByEmail, which reopens the file
 * from that folder. File ordering is delegated to shared FileSortComparator instances. No state is
 * kept between calls apart from what sits in shared preferences and on disk.
 */
package app.feature.config

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Location
import android.util.Log
import android.util.TypedValue
import android.webkit.WebView
import androidx.core.content.FileProvider
import app.employee.viewmodel.HomeRepositoryImpl
import app.ext.Resource
import app.print.PdfPrinter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Branch
import co.evnero.bossemployee.data.response.Company
import co.evnero.bossemployee.data.response.FileDetails
import co.evnero.bossemployee.helper.enums.CashFlowWalletBackground
import co.evnero.bossemployee.helper.enums.SortFileMethod
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.PolyUtil
import okhttp3.ResponseBody
import shared.export.SaveResultCallback
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog

object AppHelper {

    /**
     * Returns whole days from now until the given date, negative for past dates. The date is cut
     * into calendar fields by substrings at positions taken from FeatureConfig, so the input must
     * follow the layout those positions expect. A non-numeric slice throws NumberFormatException.
     */
    fun daysFromToday(date: String) : Long {
        var fixedDate = date

        // Date from calendar
        val dateToStart = Calendar.getInstance()

        // A ten-character, date-only value gets a midnight time appended so its time fields read
        // as zero.
        if (fixedDate.length == 10)
            fixedDate = fixedDate + " 00:00:00"

        // Milliseconds are left as set by getInstance, so they nearly cancel against today's
        // milliseconds in the difference below.
        dateToStart[Calendar.YEAR] = fixedDate.substring(FeatureConfig.rangeFirst).toInt()
        dateToStart[Calendar.MONTH] = fixedDate.substring(FeatureConfig.rangeSecond).toInt() - 1
        dateToStart[Calendar.DATE] = fixedDate.substring(FeatureConfig.rangeThird).toInt()
        dateToStart[Calendar.HOUR_OF_DAY] = fixedDate.substring(FeatureConfig.rangeFourth).toInt()
        dateToStart[Calendar.MINUTE] = fixedDate.substring(FeatureConfig.rangeFifth).toInt()
        dateToStart[Calendar.SECOND] = fixedDate.substring(FeatureConfig.rangeSixth).toInt()

        val today = Calendar.getInstance()

        val diff = dateToStart.timeInMillis - today.timeInMillis

        // Long division truncates toward zero: 36 hours ahead gives 1, 12 hours ahead gives 0, and
        // 36 hours in the past gives -1. The product 86,400,000 fits in an Int, so it does not
        // overflow.
        val days = diff / (24 * 60 * 60 * 1000)

        return days
    }

    /**
     * Parses both strings as yyyy-MM-dd in the default time zone and returns toDate minus fromDate
     * in days, negative when toDate is earlier. Text after the date is ignored by parse, while an
     * unparsable start throws ParseException.
     */
    fun daysBetween(fromDate: String, toDate: String): Long {
        var formattedTo = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(fromDate)!!
        var formattedToDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(toDate)!!

        //milliseconds
        val different: Long = formattedToDate.time - formattedTo.time

        val secondsInMilli: Long = 1000
        val minutesInMilli = secondsInMilli * 60
        val hoursInMilli = minutesInMilli * 60
        val daysInMilli = hoursInMilli * 24

        // Rounding instead of truncating keeps daylight-saving days whole: a 23-hour gap is about
        // 0.958 days and a 25-hour gap about 1.04 days, and both round to 1.
        return Math.round(different.toDouble() / daysInMilli)
    }

    /**
     * Picks a drawable for a file-list row. Folders are matched before any name check. After that,
     * the extension after the last dot selects an icon group, and anything unmatched or without a
     * dot gets the general file icon.
     */
    fun getFileIconResource(filename: String, isDirectory: Boolean): Int {
        if (isDirectory) return R.drawable.folder

        val imageTypes = listOf(
                ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".svg", ".tiff", ".ico", ".ai", ".cdr", ".psd"
        )
        val musicTypes = listOf(
                ".mp3", ".wav", ".flac", ".mid", ".wma", ".aac", ".m4a"
        )
        val videoTypes = listOf(
                ".mp4", ".mkv", ".avi", ".3gp", ".flv", ".mov", ".m4v", ".webm"
        )
        val archiveTypes = listOf(".rar", ".zip", ".7z")
        val textTypes = listOf(".txt")
        val pdfTypes = listOf(".pdf")
        val docTypes = listOf(".docx", ".doc")
        val excelTypes = listOf(".xlsx", ".xls", ".csv")
        val powerTypes = listOf(".pptx", ".ppt")

        var resId = R.drawable.generalfile_ico

        if (!filename.contains(".")) {
            return resId
        }

        // The extension keeps its leading dot and starts at the last dot, so report.final.pdf
        // yields .pdf, and archive.tar.gz yields .gz, which matches no group.
        val extension = filename.substring(filename.lastIndexOf("."))

        when (extension) {
            in imageTypes -> resId = R.drawable.image_ico
            in musicTypes -> resId = R.drawable.music_ico
            in videoTypes -> resId = R.drawable.video_ico
            in archiveTypes -> resId = R.drawable.file_archive_ico
            in textTypes -> resId = R.drawable.txt_ico
            in pdfTypes -> resId = R.drawable.pdf_ico
            in docTypes -> resId = R.drawable.doc_ico
            in excelTypes -> resId = R.drawable.xls_ico
            in powerTypes -> resId = R.drawable.ppt_ico
        }

        return resId
    }

    /**
     * Converts using the system display metrics rather than an Activity's, and truncates: at
     * density 2.75, 10 dp is 27.5 px and returns 27.
     */
    fun dpToPx(dp : Int) : Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
    }

    /**
     * Re-renders a yyyy-MM-dd string in the dd MMM yyyy pattern with English month abbreviations
     * whatever the device locale. Parsing and formatting share the default time zone, so the day
     * does not shift.
     */
    fun formatDisplayDate(date: String): String {
        var formattedTo = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!
        return SimpleDateFormat("dd MMM yyyy", Locale.US).format(formattedTo)
    }

    /**
     * Finds the first branch, in list order, whose polygon contains the location, and decides from
     * it alone; later branches are never examined. With clocking not allowed, the primary list
     * acts as an allow-list and the second list as a block-list, and a rejected branch is returned
     * with a message naming it. With clocking allowed, the same list rules apply, but a rejected
     * branch is returned as null with the third argument true. A null or empty branch list, or no
     * containing polygon, gives the not-in-any-branch result.
     */
    fun checkClockingBranch(lastKnownLocation: Location, branches: MutableList<Branch>?, primaryBranchList : List<String>?, skipClockingCheck: Boolean, isPrimaryEnabled: Boolean, isClockingAllowed : Boolean, secondBranchList: List<String>?) : HomeRepositoryImpl.ClockingCheck {
        if (branches != null && branches.isNotEmpty()){
            for (branch in branches) {
                val coordinates: ArrayList<LatLng> = ArrayList<LatLng>()

                // Every branch reached must have non-null details with non-null latitude and
                // longitude, or the !! throws. The points are taken in order as polygon vertices.
                for (latLng in branch.details!!) {
                    coordinates.add(LatLng(latLng.latitude!!.toDouble(), latLng.longitude!!.toDouble()))
                }

                val targetLatitude = lastKnownLocation.latitude

                val targetLongitude = lastKnownLocation.longitude

                // Skip branches whose area does not contain the location
                if (!PolyUtil.containsLocation(targetLatitude, targetLongitude, coordinates, true)) {
                    continue
                }

                // Skipping the check accepts the containing branch without consulting either list
                // or the permission flags.
                if (skipClockingCheck) {
                    return HomeRepositoryImpl.ClockingCheck(branch, null, false)
                }

                // Alert the user if clocking is not allowed for certain branch
                if(!isClockingAllowed) {
                    if(isPrimaryEnabled) {
                        // The chosen list must be non-null once a containing branch is reached
                        // with these flags, since !! throws otherwise. Branch numbers are matched
                        // by exact equality.
                        val findLetter = primaryBranchList!!.firstOrNull { it == branch.branchNo }

                        // Give message if clocking is not allowed for this branch
                        if(findLetter == null) {
                            return HomeRepositoryImpl.ClockingCheck(branch, "You are not allowed to do clocking at ${branch.branchName}", false)
                        }
                        else{
                            return HomeRepositoryImpl.ClockingCheck(branch, null, false)
                        }
                    }
                    else{
                        // The second list works the other way round: being listed is what rejects
                        // the branch.
                        val findLetter = secondBranchList!!.firstOrNull { it == branch.branchNo }

                        // Give message if clocking is not allowed for this branch
                        if(findLetter != null) {
                            return HomeRepositoryImpl.ClockingCheck(branch, "You are not allowed to do clocking at ${branch.branchName}", false)
                        }
                        else{
                            return HomeRepositoryImpl.ClockingCheck(branch, null, false)
                        }
                    }
                }
                else {
                    // Branches that fail the list check are reported as outside
                    if(isPrimaryEnabled) {
                        // Unlike the not-allowed path, which keeps the branch, a branch missing
                        // from the primary list is dropped here and flagged as outside.
                        val findLetter = primaryBranchList!!.firstOrNull { it == branch.branchNo }

                        if(findLetter == null) {
                            return HomeRepositoryImpl.ClockingCheck(null, "You are isOutside branch", true)
                        }
                        else{
                            return HomeRepositoryImpl.ClockingCheck(branch, null, false)
                        }
                    }
                    else{
                        // A branch present in the second list is flagged as outside; any other
                        // containing branch is accepted.
                        val findLetter = secondBranchList!!.firstOrNull { it == branch.branchNo }

                        if(findLetter != null) {
                            return HomeRepositoryImpl.ClockingCheck(null, "You are isOutside branch", true)
                        }
                        else{
                            return HomeRepositoryImpl.ClockingCheck(branch, null, false)
                        }
                    }
                }
            }
        }

        // Reached when the list is null or empty or no polygon contains the location. The third
        // argument stays false here, so true marks only a list rejection under allowed clocking.
        return HomeRepositoryImpl.ClockingCheck(null, "You are currently not in any branch", false)
    }

    /**
     * Maps a stored background number to one of twelve card drawables through the
     * CashFlowWalletBackground values. Any other number falls back to the first design, while a
     * non-numeric string throws NumberFormatException from toInt.
     */
    fun getCardDesignResource(backgroundNo: String) : Int {
        return when (backgroundNo.toInt()) {
            CashFlowWalletBackground.BLOB_PURPLE.value     -> R.drawable.ic_card_design_1
            CashFlowWalletBackground.BLOB_GREEN.value      -> R.drawable.ic_card_design_2
            CashFlowWalletBackground.BLOB_BLUE.value       -> R.drawable.ic_card_design_3
            CashFlowWalletBackground.BLOB_PINK.value       -> R.drawable.ic_card_design_4
            CashFlowWalletBackground.BLOB_RED.value        -> R.drawable.ic_card_design_5
            CashFlowWalletBackground.BLOB_BLACK.value      -> R.drawable.ic_card_design_6

            CashFlowWalletBackground.CIRCULAR_PURPLE.value -> R.drawable.ic_card_design_7
            CashFlowWalletBackground.CIRCULAR_GREEN.value  -> R.drawable.ic_card_design_8
            CashFlowWalletBackground.CIRCULAR_BLUE.value   -> R.drawable.ic_card_design_9
            CashFlowWalletBackground.CIRCULAR_PINK.value   -> R.drawable.ic_card_design_10
            CashFlowWalletBackground.CIRCULAR_RED.value    -> R.drawable.ic_card_design_11
            CashFlowWalletBackground.CIRCULAR_BLACK.value  -> R.drawable.ic_card_design_12
            else                                           -> R.drawable.ic_card_design_1
        }
    }

    /**
     * Returns true only when a resource exists and carries no error message, so the caller may use
     * its data. A null resource, or one with neither data nor message, returns false without any
     * UI. A message shows an error dialog and also returns false.
     */
    fun handleResponseError(context: Context, data: Resource<*>?) : Boolean {
        if (data == null) {
            return false
        }

        // Checked before the error branch so an empty response is rejected silently instead of
        // showing a dialog.
        if (data.data == null && data.errorMessage == null) {
            return false
        }

        if (data.errorMessage != null){
            // Create dialog builder
            val message = data.errorMessage ?: context.getString(R.string.failed_to_retrieve_data)

            // The builder needs a context that can host windows, such as an Activity. The dialog
            // is shown at once and closed by its single button.
            AppCompatAlertDialog.Builder(context).run {
                setTitle(R.string.request_error)
                setMessage(message)
                setPositiveButton(R.string.close, null)
                show()
            }

            return false
        }

        return true
    }

    /**
     * Callback that exportPdf invokes once the print job reports a saved file, before its success
     * dialog appears.
     */
    interface ExportListener {
        fun onExported()
    }

    /**
     * Streams a response body into the public Documents folder as filename plus .pdf, overwriting
     * any file of that name. Returns the file, or null on an I/O failure.
     */
    fun writeResponseToFile(filename: String, body: ResponseBody) : File? {
        try {
            // the file
            var file = File("/storage/emulated/0/Documents/")

            // mkdir creates only the last level and its result is not checked. If the folder is
            // still missing, opening the output stream fails with an IOException that is caught
            // below.
            if (!file.exists()) {
                file.mkdir()
            }

            file = File(file.absolutePath + File.separator + filename + ".pdf")

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copies in 4096-byte chunks so the whole body never sits in memory. read returns
                // -1 at end of stream, and only the bytes actually read are written.
                val fileReader = ByteArray(4096)

                inputStream = body.source().inputStream()
                outputStream = FileOutputStream(file)

                while (true) {
                    // write the inputStream to the FileOutputStream
                    val read = inputStream.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                return file
            } catch (e: IOException) {
                e.printStackTrace()
                return null
            } finally {
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns a new list with all folders first and files after, each group ordered by the
     * selected method. An empty input is returned as the same instance rather than a copy, and the
     * input list is never reordered.
     */
    fun sortFiles(list: MutableList<FileDetails>, sortFileMethod: SortFileMethod, sortAslByName: Boolean): MutableList<FileDetails> {
        if (list.isEmpty())
            return list

        // This will hold the folders followed by the files
        val sortedListBySortAsl = mutableListOf<FileDetails>()

        // This will hold all the folders
        val onlyDirectories = mutableListOf<FileDetails>()

        // This will hold all the files
        val onlyFiles = mutableListOf<FileDetails>()

        // Take out the folders
        list.forEach {
            // Only the exact string "1" marks a folder; null or any other value puts the entry
            // among the files.
            if (it.isDirectory.equals("1"))
                onlyDirectories.add(it)
            else
                onlyFiles.add(it)
        }

        when (sortFileMethod) {
            SortFileMethod.NAME -> {
                // For NAME both groups sort in the same direction: comparator kinds 4 and 5 are
                // both ascending by name, and kinds 6 and 7 are both descending, whatever their
                // names say. sortWith is stable, so entries that compare equal keep their input
                // order.
                if (sortAslByName) {
                    onlyDirectories.sortWith(FileSortComparator.NAME_ASC_ALT)
                    onlyFiles.sortWith(FileSortComparator.NAME_DESC_ALT)
                } else {
                    onlyDirectories.sortWith(FileSortComparator.NAME_ASC_PLAIN)
                    onlyFiles.sortWith(FileSortComparator.NAME_DESC_PLAIN)
                }
            }

            // Dates compare as text, taking the update timestamp or else the creation one. Kinds 8
            // and 9 are ascending and kinds 10 and 11 descending.
            SortFileMethod.LAST_MODIFIED -> {
                if (sortAslByName) {
                    onlyDirectories.sortWith(FileSortComparator.DATE_ASC)
                    onlyFiles.sortWith(FileSortComparator.DATE_ASC_ALT)
                } else {
                    onlyDirectories.sortWith(FileSortComparator.DATE_DESC)
                    onlyFiles.sortWith(FileSortComparator.DATE_DESC_ALT)
                }
            }

            // Folders are ordered by name, while files are ordered by the text after their last
            // dot.
            SortFileMethod.TYPE -> {
                if (sortAslByName) {
                    onlyDirectories.sortWith(FileSortComparator.NAME_ASC)
                    onlyFiles.sortWith(FileSortComparator.EXTENSION_ASC)
                } else {
                    onlyDirectories.sortWith(FileSortComparator.NAME_DESC)
                    onlyFiles.sortWith(FileSortComparator.EXTENSION_DESC)
                }
            }
        }

        // Add the folders first
        sortedListBySortAsl.addAll(onlyDirectories)

        // Add the files
        sortedListBySortAsl.addAll(onlyFiles)

        return sortedListBySortAsl
    }

    /**
     * Reads the company stored as JSON under MyCompany in private shared preferences and returns
     * its currency ID, or IDR when that ID is null or empty. A company record must already be
     * stored there.
     */
    fun getCurrencyCode(context: Context) : String {
        val gson = Gson()

        val sharedPref = context.getSharedPreferences(
                "co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val json      = sharedPref.getString("MyCompany", null)
        // Decode
        val company   = gson.fromJson(json, Company::class.java)

        return if (company.currencyID.isNullOrEmpty())
            "IDR"
        else
            company.currencyID.toString()
    }

    /**
     * Formats a numeric string with the default locale's grouping and at most two decimals,
     * prefixed by the company's stored currency ID and a space. In a US-English locale with
     * currency USD, 1234.5 becomes USD 1,234.5 and 1234.567 becomes USD 1,234.57. A non-numeric
     * amount makes the BigDecimal constructor throw NumberFormatException.
     */
    fun formatCurrency(context: Context, amount: String) : String {
        val gson = Gson()

        val sharedPref = context.getSharedPreferences(
                "co.evnero.bossemployee.SharedPref.FiveFour", Context.MODE_PRIVATE)
        val json      = sharedPref.getString("MyCompany", null)
        // Decode
        val company   = gson.fromJson(json, Company::class.java)

        val decimalAmount = BigDecimal(amount)

        val number = (NumberFormat.getInstance() as DecimalFormat).apply {
            maximumFractionDigits = 2
            // The USD fallback only feeds Currency.getInstance, which throws for an unknown code.
            // The returned prefix still uses the stored ID as it is.
            currency = Currency.getInstance(company.currencyID.let {
                if (it.isNullOrEmpty())
                    "USD"
                else
                    company.currencyID
            })
        }

        val priceBudgeted = number.format(decimalAmount)

        return "${company.currencyID} $priceBudgeted"
    }

    /**
     * Only values above 1 take the plural resource; 0, 1 and negatives all get the singular one.
     */
    fun getPluralString(context: Context, value: Long, singular: Int, plural: Int): String {
        val result = if (value > 1)
            context.getString(plural)
        else
            context.getString(singular)

        return result
    }

    /**
     * Local time as 14 digits, year first, so values sort as strings in time order. The export
     * methods build the same pattern inline for their file names.
     */
    fun currentTimestamp(): String {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val calendar = Calendar.getInstance()
        return dateFormat.format(calendar.time)
    }

    /**
     * Opens a chooser to send an HTML-typed message whose subject is the title followed by the
     * company name. Without an attachment only the text is sent. Otherwise the name is resolved
     * inside the public Documents folder and exposed through the FileProvider authority
     * packageName.provider, which must cover that path or getUriForFile throws
     * IllegalArgumentException.
     */
    fun shareByEmail(activity: Activity, title: String, content: String, attachmentFile: String?, companyName: String) {
        val subject = "$title $companyName"
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/html"

            putExtra(Intent.EXTRA_SUBJECT, subject)
        }

        if (attachmentFile == null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.send_mail)))
        } else {
            val pdfFile = File("/storage/emulated/0/Documents/$attachmentFile")
            val fileURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().packageName + ".provider", pdfFile)
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI)
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)

            val finalIntent = Intent.createChooser(shareIntent, activity.getString(R.string.send_mail))
            // Before the chooser starts, read and write access to the file URI is granted to each
            // package that resolves the chooser intent.
            val resInfoList = activity.packageManager.queryIntentActivities(finalIntent, PackageManager.MATCH_DEFAULT_ONLY)

            resInfoList.forEach {
                val packageName = it.activityInfo.packageName
                activity.grantUriPermission(packageName, fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            activity.startActivity(finalIntent)
        }
    }

    /**
     * Positive-button handler for the CSV export dialog. It appends .csv to the base name it was
     * given, shares that file by email with a fixed body text, then closes the dialog.
     */
    private class ExportConfirmListener(
            private val activity: Activity,
            private val title: String,
            private val fileName: String,
            private val companyName: String
    ) :
            DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            shareByEmail(activity, title, "Generated by Workforce Suite for Employee", fileName.plus(".csv"), companyName)
            dialog.dismiss()
        }
    }

    /**
     * Stateless handler for the CSV dialog's cancel button that only closes the dialog.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Writes content to a CSV in the public Documents folder, then offers to email it. The content
     * is split on %% into lines, so a,b%%c,d%% yields a,b and c,d because trailing empty pieces
     * are dropped. Empty pieces in the middle remain as blank lines, and each piece is written
     * verbatim.
     */
    fun exportCsv(activity: Activity, title: String, content: String, companyName: String) {
        val exportText = content.split("%%".toRegex())
        val tableData = exportText.dropLastWhile { it.isEmpty() }.toTypedArray()

        try {
            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

            // Whitespace runs are removed from the title and a 14-digit local timestamp is
            // appended, so Leave History becomes LeaveHistory- followed by the digits. Two exports
            // in the same second share a name, and the later one overwrites the earlier.
            val file = "${title.replace("\\s+".toRegex(), "")}-${dateFormat.format(calendar.time)}"

            val directory = File("/storage/emulated/0/Documents/")

            // Check if the directory is already exists or not
            // if not, then we create a new one
            if (!directory.exists()) {
                // Only a single directory level is created here, unlike exportPdf, which uses
                // mkdirs.
                directory.mkdir()

                Log.i("", "Created a new directory for PDF")
            }

            val csvPath = File("/storage/emulated/0/Documents/$file.csv")

            if (!csvPath.exists()) {
                csvPath.createNewFile()
            }

            // FileWriter truncates any existing file. The finally block closes the writer even
            // when a write fails, flushing whatever was buffered.
            val csvWrite = FileWriter(csvPath.absoluteFile)
            val bw = BufferedWriter(csvWrite)

            try {
                for (s in tableData) {
                    bw.write(s)
                    bw.newLine()
                }
            } finally {
                bw.close()
            }

            // The success dialog uses the framework AlertDialog. OK hands the base name without
            // extension to ExportConfirmListener, which adds .csv before sharing.
            val alertDialog = AlertDialog.Builder(activity).create()
            alertDialog.setTitle(activity.resources.getString(R.string.success))
            alertDialog.setMessage(
                    activity.resources.getString(R.string.dialog_historyexported) +
                            " " + file + ".csv " +
                            activity.resources.getString(R.string.dialog_historyexporteddocuments) + " " +
                            activity.resources.getString(R.string.dialog_historyexportedemail)
            )

            alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE, activity.resources.getString(R.string.ok),
                    ExportConfirmListener(activity, title, file, companyName)
            )

            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE, activity.resources.getString(R.string.cancel),
                    DismissListener
            )

            alertDialog.show()
        } catch (e: IOException) {
            // Any I/O failure while creating or writing the file leads to a warning with the
            // exception's message in place of the success dialog.
            e.printStackTrace()
            AppCompatAlertDialog.Builder(activity).run {
                setTitle(activity.getString(R.string.warning))
                setMessage(e.localizedMessage)
                setCancelable(true)
                setPositiveButton(R.string.close, null)
                show()
            }
        }
    }

    /**
     * Prints the WebView to a PDF in the public Documents folder through PdfPrinter and learns the
     * outcome through SaveResultCallback. On success the listener is notified first, then a dialog
     * offers to email the file; on failure a warning dialog appears. The callbacks capture the
     * activity, so it must still be able to show dialogs when they run.
     */
    fun exportPdf(activity: Activity, title: String, webview: WebView, listener: ExportListener, companyName: String) {
        try {
            var directory = File("/storage/emulated/0/Documents/")

            if (!directory.exists()) {
                directory.mkdirs()
            }

            val calendar = Calendar.getInstance()
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)

            // Unlike the CSV name, this one already ends in .pdf, so it is passed to shareByEmail
            // unchanged.
            val file = "${title.replace("\\s+".toRegex(), "")}-${dateFormat.format(calendar.time)}.pdf"

            PdfPrinter.createWebPrintJob(activity, webview, directory, file, object : SaveResultCallback.Listener {
                override fun onSaved(path: String) {
                    listener.onExported()

                    val alertDialog = AppCompatAlertDialog.Builder(activity).create()
                    alertDialog.setTitle(activity.resources.getString(R.string.success))

                    val message = activity.resources.getString(R.string.dialog_historyexported) +
                            " " + file + " " +
                            activity.resources.getString(R.string.dialog_historyexporteddocuments) + " " +
                            activity.resources.getString(R.string.dialog_historyexportedemail)

                    alertDialog.setMessage(message)

                    alertDialog.setButton(
                            DialogInterface.BUTTON_POSITIVE, activity.resources.getString(R.string.ok)
                    ) { dialog, _ ->
                        shareByEmail(activity, title, "Generated by Workforce Suite for Employee", file, companyName)

                        dialog.dismiss()
                    }

                    alertDialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE, activity.resources.getString(R.string.cancel),
                            pdfDismissListener
                    )

                    alertDialog.show()
                }

                override fun onFailed() {
                    val context: Context = activity
                    AppCompatAlertDialog.Builder(context).run {
                        setTitle(context.getString(R.string.warning))
                        setMessage(context.getString(R.string.pdf_fail))
                        setCancelable(true)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions thrown while setting up the job are only logged: no dialog appears and
            // the listener is not called.
            e.printStackTrace()
        }
    }

    /**
     * Stateless handler for the PDF dialog's cancel button; like DismissListener, it only closes
     * the dialog.
     */
    private object pdfDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
