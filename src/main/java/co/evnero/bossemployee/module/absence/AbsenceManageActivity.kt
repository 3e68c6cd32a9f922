/*
 * Runs an absence request form in which the user picks dates, optional times, a reason and an
 * optional photo, then submits it through the Koin-provided view model. onCreate registers the
 * live-data observers, asks the repository for the reason list and wires one click listener, one
 * check listener and one text watcher to the form views. The text watcher re-evaluates the one-day
 * checkbox and the save button after every field edit. On save, checks run in a fixed order: date
 * order, then times, then reason. The request then goes either straight to submitAbsence or, when
 * a photo is attached, through image compression and the upload observer. The companion pickers
 * share the activity's calendar, so the date picker must have run before the time picker reads it.
 */
package co.evnero.bossemployee.module.absence

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.AbsenceReason
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.android.synthetic.main.activity_absence_manage.*
import app.util.collection.decodeSampledBitmap
import app.absence.manage.UploadFileObserver
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import app.absence.viewmodel.AbsenceFormViewModel
import app.main2.BaseActivity
import app.ext.convertIsoDateFormat
import app.ext.setDisableToolbarButton
import app.ext.setEnableToolbarButton
import app.ext.getRequestManager
import app.ext.openCamera
import app.ext.openGallery
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast

class AbsenceManageActivity : BaseActivity() {
    /**
     * Its lazyStatuses result fills the reasons, lazyAbsences closes the screen and lazyReasons
     * feeds the upload observer on the attachment path.
     */
    val viewModel by viewModel<AbsenceFormViewModel>()

    /**
     * Holds the file path from the camera or gallery result, and null means no attachment; the
     * save handler branches on this value.
     */
    var attachmentPath: String? = null
    private lateinit var alertDialog: AlertDialog.Builder
    lateinit var arrayAdapter: ArrayAdapter<String>
    lateinit var calendar: Calendar
    /**
     * Assigned only on the attachment branch of save and points at the compressed copy in the
     * cache directory.
     */
    lateinit var imageFile: File
    var requestBody: RequestBody? = null
    var attachmentPart: MultipartBody.Part? = null
    /**
     * These form values are lateinit and are first assigned inside the save handler.
     */
    lateinit var fromDate: String
    lateinit var toDate: String
    lateinit var fromTime: String
    lateinit var toTime: String
    lateinit var description: String
    /**
     * Set only when a reason is picked from the dialog, so every reader checks isInitialized
     * first.
     */
    lateinit var absenceReasonNo: String

    /**
     * Filled from the lazyStatuses result and read each time the reason dialog is built.
     */
    @JvmField var reasons = mutableListOf<AbsenceReason>()

    /**
     * Makes the toolbar close icon behave like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Item index 0 opens the camera and index 1 opens the gallery; the chosen image comes back
     * through onActivityResult.
     */
    private fun showImageSourceDialog() {
        val items = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        alertDialog = AlertDialog.Builder(this)
        alertDialog.setItems(items, { _, which: Int ->
            when (which) {
                0 -> {
                    openCamera()
                }
                1 -> {
                    openGallery()
                }
            }
        })
        alertDialog.show()
    }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Resets activity.calendar to the current moment on every call, so the picker always opens
         * on today instead of the previous choice. "1" writes the from field and any other value
         * writes the to field.
         */
        fun showDatePicker(activity: AbsenceManageActivity, fromOrTo: String) {
            activity.calendar = Calendar.getInstance()
            val datePickerListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                with(activity.calendar) {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                }
                // Produces a two-digit day, an English month abbreviation and a four-digit year,
                // fixed to Locale.US so the text does not change with the device language.
                val dateText = SimpleDateFormat("dd MMM yyyy", Locale.US).format(activity.calendar.time)
                if (fromOrTo == "1") {
                    activity.fromDateTv.text = dateText
                } else {
                    activity.toDateTv.text = dateText
                }
            }

            val calendar = activity.calendar
            DatePickerDialog(
                    activity,
                    3,
                    datePickerListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        /**
         * Writes the hour and minute into the shared calendar that showDatePicker assigned. The
         * time fields only appear once both date texts match, which takes a date pick first. The
         * 24-hour pattern turns 9:05 into "09:05".
         */
        fun showTimePicker(activity: AbsenceManageActivity, selectedView: TextView) {
            val timePickerListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                with(activity.calendar) {
                    set(Calendar.HOUR_OF_DAY, hourOfDay)
                    set(Calendar.MINUTE, minute)
                }
                selectedView.text = SimpleDateFormat("HH:mm", Locale.US).format(activity.calendar.time)
            }

            val calendar = activity.calendar
            // Opens at the calendar's current hour and minute; updateTime applies the same values
            // again before showing.
            TimePickerDialog(
                    activity,
                    3,
                    timePickerListener,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    true
            ).apply { updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) }.also { it.show() }
        }
    }

    /**
     * Handles every tappable form view, dispatching on the view id.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.fromDateTv -> {
                showDatePicker(this, "1")
            }

            R.id.toDateTv -> {
                showDatePicker(this, "0")
            }

            R.id.fromTimeTv -> {
                showTimePicker(this, fromTimeTv)
            }

            R.id.toTimeTv -> {
                showTimePicker(this, toTimeTv)
            }

            R.id.reasonTv -> {
                // Rebuilds the dialog from the current reasons on each tap. reasonIds is filled in
                // the same order as the adapter, so `which` indexes both lists. A null reason
                // number becomes "", which the save check rejects as empty.
                alertDialog = AlertDialog.Builder(this)
                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.select_reason))
                val reasonIds = mutableListOf<String>()
                reasons.forEach {
                    arrayAdapter.add(it.absenceReasonName)
                    reasonIds.add(it.absenceReasonNo ?: "")
                }
                alertDialog.setAdapter(arrayAdapter, { dialog, which ->
                    run {
                        absenceReasonNo = reasonIds[which]
                        // Setting this text fires DateFieldWatcher, which can enable the save
                        // button.
                        reasonTv.text = arrayAdapter.getItem(which)
                        dialog.dismiss()
                    }
                })
                alertDialog.show()
            }

            R.id.uploadLl -> {
                // Without permission this only requests it; the dialog then opens from
                // onRequestPermissionsResult once permission is granted.
                val permissionsCheck = isCameraAndStorageGranted(this)
                if (permissionsCheck) {
                    showImageSourceDialog()
                } else {
                    requestCameraAndStorage(this)
                }
            }

            R.id.deleteBt -> {
                // Clearing the path sends the next save down the direct-submit branch.
                attachmentPath = null
                attachmentLl.visibility = View.GONE
                uploadLl.visibility = View.VISIBLE
            }

            R.id.editBt -> {
                val permissionsCheck = isCameraAndStorageGranted(this)
                if (permissionsCheck) {
                    showImageSourceDialog()
                } else {
                    requestCameraAndStorage(this)
                }
            }

            R.id.toolbarSaveBt -> {
                // Convert the dates to ISO format
                fromDate = fromDateTv.text.toString().convertIsoDateFormat()
                toDate = toDateTv.text.toString().convertIsoDateFormat()
                description = descriptionXEt.textTrimmed
                // Times start empty, so multi-day or full-day requests are submitted without
                // times.
                fromTime = ""
                toTime = ""

                // Date validation
                if (fromDate > toDate) {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(R.string.absence_dateinvalid)
                        setNegativeButton(R.string.close, null)
                    }.show()

                    return@OnClickListener
                }

                // Time validation
                if (fromDate == toDate && !oneDayCb.isChecked) {
                    fromTime = fromTimeTv.text.toString()
                    toTime = toTimeTv.text.toString()
                    if (fromTime.isEmpty() || toTime.isEmpty()) {
                        AlertDialog.Builder(this).apply {
                            setTitle(R.string.request_error)
                            setMessage(R.string.times_required)
                            setNegativeButton(R.string.close, null)
                        }.show()

                        return@OnClickListener
                    }

                    // Both times parse onto the same base day, so only the time of day differs.
                    // 09:00 to 17:30 gives 30600 seconds and passes. 17:30 to 09:00 gives a
                    // negative duration and is rejected. Equal times give 0 and pass.
                    val fromTimeObj = SimpleDateFormat("HH:mm", Locale.US).parse(fromTime)!!
                    val toTimeObj = SimpleDateFormat("HH:mm", Locale.US).parse(toTime)!!

                    val diff = toTimeObj.time - fromTimeObj.time
                    val duration = diff / 1000
                    if (duration < 0) {
                        AlertDialog.Builder(this).apply {
                            setTitle(R.string.request_error)
                            setMessage(R.string.absence_timeinvalid)
                            setNegativeButton(R.string.close, null)
                        }.show()

                        return@OnClickListener
                    }
                }

                // Reason validation
                if (!::absenceReasonNo.isInitialized || absenceReasonNo.isEmpty()) {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(R.string.absence_required)
                        setNegativeButton(R.string.close, null)
                    }.show()

                    return@OnClickListener
                }

                // The loading overlay appears only after all checks pass; each failed check
                // returns before this line.
                loadingRl.setVisible()

                // Resize the image
                if (attachmentPath != null) {
                    // Compression and saving
                    val compressFormat = Bitmap.CompressFormat.JPEG
                    // The compressed JPEG goes to cache/images under the original file name, and
                    // mkdirs creates that directory on first use.
                    val quality = 80
                    val destinationPath = "${cacheDir.path}${File.separator}${"images"}${File.separator}${File(
                            attachmentPath ?: "").name}"
                    with(File(destinationPath).parentFile) {
                        if (!exists()) mkdirs()
                    }
                    val outputStream = FileOutputStream(destinationPath)
                    try {
                        // The finally block flushes and closes the stream even if decoding or
                        // compressing throws.
                        decodeSampledBitmap(File(attachmentPath ?: ""), 612, 816).let { bitmap ->
                            bitmap.compress(compressFormat, quality, outputStream)
                        }
                    } finally {
                        outputStream.flush()
                        outputStream.close()
                    }

                    imageFile = File(destinationPath)

                    // With an attachment, the save only runs after the storage check and the
                    // upload: UploadFileObserver uploads, then UploadImageObserver submits with the
                    // returned media, where the plain save passes "0" and "".
                    viewModel.lazyReasons.observe(this@AbsenceManageActivity, UploadFileObserver(this@AbsenceManageActivity))

                    loadingRl.setVisible()

                    // Returning here skips the direct save below; the observers above perform it.
                    // syncAbsence fetches the storage left.
                    viewModel.absenceRepository.syncAbsence()
                    return@OnClickListener
                }

                loadingRl.setVisible()
                // The "0" and "" arguments mean no uploaded media accompanies the request.
                viewModel.submitAbsence(absenceReasonNo, fromDate, toDate, fromTime, toTime, description, "0", "", "1")
            }
        }
    }

    /**
     * Checking the box hides the time row and re-enables save if a reason number is set.
     * Unchecking shows the time row and disables save unless both times are already filled.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        when (buttonView.id) {
            R.id.oneDayCb -> {
                when (isChecked) {
                    true -> {
                        timeLl.visibility = View.GONE
                        timeV.visibility = View.GONE

                        if (::absenceReasonNo.isInitialized) {
                            when (absenceReasonNo.isNotEmpty()) {
                                true -> {
                                    toolbarSaveBt.setEnableToolbarButton()
                                }
                                false -> {
                                    // DO NOTHING
                                }
                            }
                        }
                    }
                    false -> {
                        // Show the time fields
                        timeLl.visibility = View.VISIBLE
                        timeV.visibility = View.VISIBLE

                        when {
                            // If both from and to time are filled, leave the save btn as it is
                            fromTimeTv.text.isNotEmpty() && toTimeTv.text.isNotEmpty() -> {
                                // Do nothing
                            }
                            else -> {
                                // Otherwise, disable save btn
                                toolbarSaveBt.setDisableToolbarButton()
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows "oneDayCb" only if "fromDate" equals "toDate", otherwise hides it and resets it to "true";
     * then enables or disables the save button depending on the filled fields
     */
    private val dateTextWatcher = DateFieldWatcher()

    /**
     * Attached to all five form text views, so any field edit recomputes the checkbox and button
     * state; only onTextChanged does work.
     */
    inner class DateFieldWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank or differing dates hide the time row and force the box to checked. When that
            // changes the box's state, checkedChangeListener runs as well.
            if (fromDateTv.text.toString().isBlank() || fromDateTv.text.toString() != toDateTv.text.toString()) {
                oneDayCb.visibility = View.GONE
                timeLl.visibility = View.GONE
                timeV.visibility = View.GONE
                oneDayCb.isChecked = true
            } else {
                oneDayCb.visibility = View.VISIBLE
            }

            // Example: equal dates, box unchecked and the to time still empty, so save stays
            // disabled.
            if ((fromTimeTv.text.isEmpty() || toTimeTv.text.isEmpty()) && !oneDayCb.isChecked) {
                toolbarSaveBt.setDisableToolbarButton()
                return
            }

            // Enables save once a reason and both dates are filled, and otherwise falls through to
            // disable it.
            if (reasonTv.text.isNotEmpty() && fromDateTv.text.isNotEmpty() && toDateTv.text.isNotEmpty()) {
                toolbarSaveBt.setEnableToolbarButton()
                return
            }

            toolbarSaveBt.setDisableToolbarButton()
        }
    }

    /**
     * Registers the observers before calling cancelAbsence so the reason list that call fetches is
     * received, with loading shown until it arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_absence_manage)
        // Setup toolbar
        setSupportActionBar(toolbarSaveTb)
        with(supportActionBar) {
            this?.title = getString(R.string.absence_request)
            this?.setDisplayHomeAsUpEnabled(true)
            this?.setHomeAsUpIndicator(R.drawable.ic_close)
        }

        // Replaces the whole reason list on each emission; null data leaves the list empty.
        viewModel.lazyStatuses.observe(this, Observer {
            loadingRl.setGone()
            reasons.clear()
            it?.data?.let { list -> reasons.addAll(list) }
        })
        // Any value on lazyAbsences hides the loading overlay and closes the form.
        viewModel.lazyAbsences.observe(this, Observer {
            loadingRl.setGone()
            finish()
        })
        loadingRl.setVisible()
        // cancelAbsence fetches the absence reasons.
        viewModel.absenceRepository.cancelAbsence()
        toolbarSaveBt.text = getString(R.string.submit)

        // Setup text watchers for the form fields
        for (view in arrayOf(reasonTv, fromDateTv, toDateTv, fromTimeTv, toTimeTv)) {
            view.addTextChangedListener(dateTextWatcher)
        }

        // Setup handlers
        oneDayCb.setOnCheckedChangeListener(checkedChangeListener)
        fromDateTv.setOnClickListener(clickListener)
        toDateTv.setOnClickListener(clickListener)
        fromTimeTv.setOnClickListener(clickListener)
        toTimeTv.setOnClickListener(clickListener)
        reasonTv.setOnClickListener(clickListener)
        uploadLl.setOnClickListener(clickListener)
        toolbarSaveBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)
        editBt.setOnClickListener(clickListener)
    }

    /**
     * Branches on the result code only, whatever the request code. RESULT_OK stores the path extra
     * and previews the image; code 64 shows the error extra; any other code, including cancel,
     * shows a generic failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                attachmentPath = data?.getStringExtra("extra.file_path")
                getRequestManager().load(data?.data).into(attachmentIv)
                attachmentLl.setVisible()
                uploadLl.setGone()
            }
            64 -> {
                toast(data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
            else -> {
                toast(getString(R.string.failed_to_take_pictures))
            }
        }
    }

    /**
     * Only request code 123 is handled, and only the first grant result is checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            123 -> {
                if ((grantResults.isEmpty()) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    val message = getString(R.string.camera_and_device_storage_is_required_to_take_picture)
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(message)
                        setNegativeButton(R.string.close, null)
                    }.show()
                    return
                } else {
                    showImageSourceDialog()
                }
            }
        }

        // Reached for every request code except a denied 123, which returns early after the
        // dialog.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
