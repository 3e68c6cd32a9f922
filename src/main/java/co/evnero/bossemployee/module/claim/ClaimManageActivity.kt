/*
 * Runs an Android form for filing a claim: the user picks a claim type from a list the view model
 * fetches, picks a date no later than today, enters an amount and a description, and may attach an
 * image from the camera or gallery. Text watchers call the companion's updateSaveButton, which
 * enables the submit button only while type, date and amount are filled. Submitting without an
 * image calls submitClaim directly. With an image, it first compresses the image into the cache
 * and then fetches the remaining storage, and StorageCheckObserver handles that result. The
 * observer and listener classes receive the activity itself. claimTypeNo and claimDate are
 * lateinit and never assigned in this class, so they must be set before submit reads them.
 */
package co.evnero.bossemployee.module.claim

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.claim.list.AmountWatcher
import app.claim.list.ClaimListObserver
import app.claim.list.ClaimSubmitObserver
import app.claim.list.ClaimTypePickListener
import app.claim.list.ClaimTypeWatcher
import app.claim.list.DatePickerHandler
import app.claim.list.DateWatcher
import app.claim.list.StorageCheckObserver
import app.claim.viewmodel.ClaimFormViewModel
import app.ext.setDisableToolbarButton
import app.ext.setEnableToolbarButton
import app.ext.getRequestManager
import app.ext.openCamera
import app.ext.openGallery
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import app.main2.BaseActivity
import app.util.collection.decodeSampledBitmap
import org.koin.androidx.viewmodel.ext.android.getViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClaimType
import kotlinx.android.synthetic.main.activity_claim_manage.*
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar

class ClaimManageActivity: BaseActivity() {

    lateinit var claimTypeNo: String
    lateinit var claimDate: String
    lateinit var claimAmount: String
    lateinit var description: String

    lateinit var alertDialog: AlertDialog.Builder
    lateinit var arrayAdapter: ArrayAdapter<String>
    /**
     * Starts empty, so the claim type dialog lists nothing until this list is replaced.
     */
    var claimTypes: List<ClaimType> = arrayListOf()

    /**
     * Created only when the date field is tapped, so reading it earlier throws.
     */
    lateinit var calendar: Calendar

    /**
     * A null value means no attachment; submit takes the no-image path in that case.
     */
    var imagePath: String? = null
    lateinit var compressedFile: File

    var requestBody: RequestBody? = null
    var pendingRequest: MultipartBody.Part? = null

    companion object {

        /**
         * Hands the calendar to code outside the class; calling it before the first date tap
         * throws UninitializedPropertyAccessException.
         */
        internal fun getCalendar(activity: ClaimManageActivity): Calendar {
            return activity.calendar
        }

        /**
         * The amount is trimmed first, so an amount made only of spaces keeps the button disabled.
         */
        internal fun updateSaveButton(activity: ClaimManageActivity) {
            if (activity.claimTypeTv.text.isNotEmpty() &&
                    activity.dateTv.text.isNotEmpty() &&
                    activity.amountXEt.textTrimmed.length != 0) {
                activity.toolbarSaveBt.setEnableToolbarButton()
            } else {
                activity.toolbarSaveBt.setDisableToolbarButton()
            }
        }
    }

    /**
     * The view model is created on first use, on the main thread, which is why no locking is
     * requested.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(null, null, ClaimFormViewModel::class, null)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim_manage)

        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.run {
            title = getString(R.string.claim_request)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close)
        }
        // The observers get the activity so they can update its views and fields when these
        // LiveData values change.
        viewModel.statuses.observe(this, ClaimListObserver(this))
        viewModel.types.observe(this, ClaimSubmitObserver(this))

        loadingRl.setVisible()
        viewModel.repository.fetchClaimTypes()

        toolbarSaveBt.text = getString(R.string.submit)
        claimTypeTv.addTextChangedListener(ClaimTypeWatcher(this))
        dateTv.addTextChangedListener(DateWatcher(this))
        amountXEt.addTextChangedListener(AmountWatcher(this))

        dateTv.setOnClickListener(onClickListener)
        claimTypeTv.setOnClickListener(onClickListener)
        uploadLl.setOnClickListener(onClickListener)
        deleteBt.setOnClickListener(onClickListener)
        editBt.setOnClickListener(onClickListener)
        toolbarSaveBt.setOnClickListener(onClickListener)
    }

    /**
     * This property initializer runs during construction, before onCreate, so the listener already
     * exists when onCreate assigns it.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.toolbarSaveBt -> {
                claimAmount = amountXEt.textTrimmed
                description = descriptionXEt.textTrimmed

                loadingRl.setVisible()
                if (imagePath != null) {
                    compressedFile = compressAttachment()
                    // The storage-left result arrives through the dates LiveData, so the observer
                    // must be registered before the fetch starts.
                    viewModel.dates.observe(this, StorageCheckObserver(this))
                    loadingRl.setVisible()
                    viewModel.repository.fetchStorageLeft()
                } else {
                    loadingRl.setVisible()
                    // No attachment is sent, so fixed argument values are passed in place of
                    // attachment data.
                    viewModel.submitClaim(
                            claimTypeNo, claimDate, claimAmount, description, "0", "", "1"
                    )
                }
            }

            R.id.claimTypeTv -> {
                alertDialog = AlertDialog.Builder(this)

                arrayAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1)
                alertDialog.setTitle(getString(R.string.claim_type))
                val typeList: ArrayList<String> = arrayListOf()
                // The adapter and typeList are filled in the same order, so row i's name matches
                // typeList[i]'s number. Null values become empty strings, which keeps the two
                // indexes aligned.
                claimTypes.forEach { type ->
                    arrayAdapter.add(type.claimTypeName ?: "")
                    typeList.add(type.claimTypeNo ?: "")
                }
                alertDialog.setAdapter(arrayAdapter, ClaimTypePickListener(this, typeList))
                alertDialog.show()
            }

            R.id.dateTv -> {
                // The calendar is reset to now on each tap, so the picker always opens on today.
                calendar = Calendar.getInstance()

                val dpd = DatePickerDialog(
                        this, 3,
                        DatePickerHandler(this),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Setting the maximum to the current time makes future days unselectable.
                dpd.datePicker.maxDate = Calendar.getInstance().time.time
                dpd.show()
            }

            // Upload and edit share one permission gate. When permission is missing, the picker
            // opens later from onRequestPermissionsResult.
            R.id.uploadLl, R.id.editBt -> {
                if (isCameraAndStorageGranted(this)) {
                    showImagePicker()
                } else {
                    requestCameraAndStorage(this)
                }
            }

            R.id.deleteBt -> {
                imagePath = null
                attachmentLl.setGone()
                uploadLl.setVisible()
            }
        }
    }

    fun showImagePicker() {
        val imagePickerDialog = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        alertDialog = AlertDialog.Builder(this)
        // The index matches the array order: 0 is camera and 1 is gallery.
        alertDialog.setItems(imagePickerDialog) { _, which ->
            when (which) {
                0 -> openCamera()
                1 -> openGallery()
            }
        }
        alertDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, so any activity result is treated as coming from the image
        // picker. Any code other than RESULT_OK and 64, including a cancel, shows the generic
        // failure toast.
        when (resultCode) {
            RESULT_OK -> {
                // The stored path feeds compressAttachment, while the returned URI only drives the
                // preview.
                imagePath = data?.getStringExtra("extra.file_path")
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

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Other request codes go straight to super.
        if (requestCode == 123) {
            // An empty result array, as from a cancelled request, counts as a denial. Every
            // result must be granted.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                val message = getString(R.string.camera_and_device_storage_is_required_to_take_picture)
                AlertDialog.Builder(this)
                        .setTitle(R.string.request_error)
                        .setMessage(message)
                        .setPositiveButton(R.string.close, null)
                        .show()
                // Returning here skips the super call for a denied request.
                return
            }
            showImagePicker()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Scales the picked image down and stores it as a JPEG in the cache "images" folder.
    private fun compressAttachment(): File {
        val filepath = "${cacheDir.path}${File.separator}images"
        val ref = File(imagePath ?: "")
        // The file keeps the original name, so a later image with the same name overwrites the
        // cached copy.
        val newPath = "$filepath${File.separator}${ref.name}"
        val newFileDirectory = File(newPath).parentFile
        // The images folder may not exist yet, and FileOutputStream fails when the parent
        // directory is missing.
        if (!newFileDirectory.exists()) newFileDirectory.mkdirs()

        var newFile: FileOutputStream? = null
        try {
            newFile = FileOutputStream(newPath)
            // The image is decoded down-sampled to the given bounds before being written as a JPEG
            // at quality 80.
            val decodedBitmap = ref.decodeSampledBitmap(612, 816)
            decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, newFile)
        } finally {
            newFile?.flush()
            newFile?.close()
        }
        return File(newPath)
    }
}
