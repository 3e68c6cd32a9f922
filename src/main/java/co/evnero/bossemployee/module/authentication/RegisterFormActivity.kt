/*
 * Collects an employee's registration details on one form and sends them through the view model's
 * authentication repository. onCreate parses the option lists from the JSON extra "dataRegister"
 * and the "KEY" extra into the activity's fields, wires click listeners and text watchers, and
 * registers two observers that are handed this activity. The branch, division, position,
 * department and gender dialogs write the chosen value into the matching field through
 * OptionClickListener, and the save path later reads those fields. On save, a picked photo is
 * first recompressed into the cache and checked against the remaining storage before it is
 * uploaded with registerCallback; with no photo, submitRegistration sends the profile at once.
 */
package co.evnero.bossemployee.module.authentication

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BranchQrResponse
import co.evnero.bossemployee.data.response.DataQrCodeResponse
import co.evnero.bossemployee.data.response.DepartmentQrResponse
import co.evnero.bossemployee.data.response.DivisionQrResponse
import co.evnero.bossemployee.data.response.PositionQrResponse
import co.evnero.bossemployee.data.response.StorageLeft
import com.google.gson.Gson
import app.util.collection.decodeSampledBitmap
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.xw.repo.XEditText
import de.hdodenhof.circleimageview.CircleImageView
import app.auth.register.BirthDateSetListener
import app.auth.register.RegisterResponseObserver
import app.auth.register.RegisterTextWatcher
import app.auth.register.UploadImageObserver
import app.auth.viewmodel.AuthViewModel
import app.main2.BaseActivity
import app.ext.getRequestManager
import app.ext.openCamera
import app.ext.openGallery
import app.ext.setVisible
import app.ext.toast
import app.feature.config.DualActionListener
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.DialogActionListener
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class RegisterFormActivity : BaseActivity(), View.OnClickListener {

    /**
     * Resolved through Koin on first access; NONE mode adds no locking, which fits access from the
     * UI thread.
     */
    val viewModel: AuthViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<AuthViewModel>() }

    /**
     * Local path of the picked image, read from the picker result. A non-null value sends save
     * down the compress-and-upload path and adds the delete option to the image menu.
     */
    var filePath: String? = null
    /**
     * Sent as the photo field by submitRegistration, as an empty string when null; within this
     * file it is only ever cleared.
     */
    var fileUrl: String? = null
    /**
     * Parsed from the "dataRegister" extra; its storageLeft bounds the upload size, and when it is
     * null the four option lists stay empty.
     */
    var dataQrCode: DataQrCodeResponse? = null
    /**
     * Filled in onCreate and indexed by OptionClickListener with the tapped dialog position, so
     * each list's order must match the names array built from it in showOptionsDialog.
     */
    var branches = mutableListOf<BranchQrResponse>()
    var divisions = mutableListOf<DivisionQrResponse>()
    var positions = mutableListOf<PositionQrResponse>()
    var departments = mutableListOf<DepartmentQrResponse>()
    /**
     * The number fields start empty and are set only when the user picks an item; any left unset
     * are sent as empty strings.
     */
    var branchNumber = ""
    var divisionNumber = ""
    var positionNumber = ""
    var departmentNumber = ""
    var birthDate = ""
    /**
     * Holds "1" for male or "0" for female once chosen in the gender dialog, otherwise empty.
     */
    var gender = ""
    /**
     * Taken from the "KEY" extra and passed first to saveEmployeeProfile.
     */
    var key = ""

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * kind selects the list: 0 branch, 1 division, 2 position, 3 department, 4 gender, and any
     * other value shows an empty, untitled dialog. The same kind is passed to OptionClickListener
     * so the tap is applied to the matching field.
     */
    fun showOptionsDialog(kind: Int) {
        val builder = AlertDialog.Builder(this)
        when (kind) {
            0 -> { // branch
                builder.setTitle(R.string.select_branch)
                // An empty list gives a dialog with only a title, so nothing can be chosen.
                val names = branches.map { it.branchName }.toTypedArray()
                builder.setItems(names,
                        OptionClickListener(
                            0,
                            this
                        )
                )
            }
            1 -> { // division
                builder.setTitle(R.string.select_division)
                val names = divisions.map { it.divisionName }.toTypedArray()
                builder.setItems(names,
                        OptionClickListener(
                            1,
                            this
                        )
                )
            }
            2 -> { // position
                builder.setTitle(R.string.select_position)
                val names = positions.map { it.positionName }.toTypedArray()
                builder.setItems(names,
                        OptionClickListener(
                            2,
                            this
                        )
                )
            }
            3 -> { // department
                builder.setTitle(R.string.select_department)
                val names = departments.map { it.departmentName }.toTypedArray()
                builder.setItems(names,
                        OptionClickListener(
                            3,
                            this
                        )
                )
            }
            4 -> { // gender
                builder.setTitle(R.string.select_gender)
                // Order matters: OptionClickListener treats position 0 as male and every other
                // position as female.
                val names = arrayOf(getString(R.string.male), getString(R.string.female))
                builder.setItems(names,
                        OptionClickListener(
                            4,
                            this
                        )
                )
            }
            else -> {
            }
        }
        builder.create().show()
    }

    /**
     * Menu positions are fixed at 0 camera, 1 gallery and 2 delete, and delete is offered only
     * when filePath holds a non-blank path.
     */
    fun showImageSourceDialog() {
        val selectImageMenu = if (!filePath.isNullOrBlank()) {
            arrayOf(
                getString(R.string.camera), resources.getString(R.string.gallery),
                getString(R.string.delete)
            )
        } else {
            arrayOf(
                getString(R.string.camera), resources.getString(R.string.gallery)
            )
        }
        val builder = AlertDialog.Builder(this)
        builder.setItems(selectImageMenu) { _: DialogInterface, i: Int ->
            when (i) {
                0 -> {
                    openCamera()
                }
                1 -> {
                    openGallery()
                }
                // Clearing both fields sends the next save down the no-photo path and restores the
                // default avatar.
                2 -> {
                    fileUrl = null
                    filePath = null
                    findViewById<CircleImageView>(R.id.employeeIv).setImageResource(R.drawable.img_avamale)
                }
            }
        }
        builder.show()
    }

    /**
     * Shows the loading overlay and sends every form value; nothing is validated here and the
     * overlay is not hidden here. Text fields are read trimmed at call time, while birth date,
     * gender and the four numbers come from the fields set by the dialogs and listeners.
     */
    fun submitRegistration() {
        val loadingRl: RelativeLayout = findViewById(R.id.loadingRl)
        loadingRl.setVisible()
        viewModel.authenticationRepository.saveEmployeeProfile(
            key
            , findViewById<XEditText>(R.id.employeeIDXEt).textTrimmed
            , findViewById<XEditText>(R.id.usernameXEt).textTrimmed
            , findViewById<XEditText>(R.id.passwordXEt).textTrimmed
            , findViewById<XEditText>(R.id.emailXEt).textTrimmed
            , findViewById<XEditText>(R.id.nameXEt).textTrimmed
            , findViewById<XEditText>(R.id.addressXEt).textTrimmed
            , findViewById<XEditText>(R.id.birthPlaceXEt).textTrimmed
            , birthDate
            , findViewById<XEditText>(R.id.telephoneXEt).textTrimmed
            , findViewById<XEditText>(R.id.hpXEt).textTrimmed
            , gender
            , branchNumber
            , departmentNumber
            , divisionNumber
            , positionNumber
            , fileUrl ?: ""
        )
    }

    /**
     * Uses the label text as the state: if it reads the show string the password is revealed and
     * the label switches to hide, otherwise the text is masked again. Moving the cursor to the end
     * keeps it from jumping to the start when the transformation changes.
     */
    fun togglePasswordVisibility(textView: TextView, editText: XEditText) {
        if (textView.text == getString(R.string.show)) {
            editText.transformationMethod = HideReturnsTransformationMethod.getInstance()
            textView.text = getString(R.string.hide)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            textView.text = getString(R.string.show)
        }
        editText.setSelection(editText.length())
    }

    /**
     * Handles the image picker result by result code alone; requestCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            -1 -> { // RESULT_OK
                // The picker returns the file path as an extra and the image URI as data; the path
                // drives the save flow, while the URI is only loaded into the avatar view.
                filePath = data?.getStringExtra("extra.file_path")
                getRequestManager().load(data?.data).into(findViewById<CircleImageView>(R.id.employeeIv))
            }
            64 -> { // the picker reported an error
                toast(data?.getStringExtra("extra.error") ?: "Unknown Error!")
            }
            else -> {
                // Any other code, including a cancel (0), is reported as a failure.
                toast(getString(R.string.failed_to_take_pictures))
            }
        }
    }

    /**
     * Asks before leaving, and the dialog cannot be dismissed by tapping outside it. onNegative is
     * the only callback that closes the screen; which button reaches it depends on
     * DialogActionListener, which gets 0 for Yes and 1 for No.
     */
    override fun onBackPressed() {
        val dialogActionListener = object : DualActionListener {
            override fun onPositive() {
            }
            override fun onNegative() {
                finish()
            }
        }
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.warning))
            setMessage(getString(R.string.are_you_sure_you_want_to_cancel_register))
            setCancelable(false)
            setPositiveButton(getString(R.string.yes), DialogActionListener(0, R.string.warning, R.string.are_you_sure_you_want_to_cancel_register, this@RegisterFormActivity, dialogActionListener))
            setNegativeButton(getString(R.string.no), DialogActionListener(1, R.string.warning, R.string.are_you_sure_you_want_to_cancel_register, this@RegisterFormActivity, dialogActionListener))
            show()
        }
    }

    /**
     * Single click handler for every view registered in onCreate; a null view or an unlisted id
     * does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.branchTv -> {
                showOptionsDialog(0)
            }
            R.id.divisionTv -> {
                showOptionsDialog(1)
            }
            R.id.positionTv -> {
                showOptionsDialog(2)
            }
            R.id.departmentTv -> {
                showOptionsDialog(3)
            }
            R.id.toolbarSaveBt -> {
                // With no photo picked, the profile is sent straight away.
                if (filePath == null) {
                    submitRegistration()
                } else {
                    val compressFormat = Bitmap.CompressFormat.JPEG
                    var fos: FileOutputStream? = null
                    // The copy keeps the source file name under cacheDir/images, so a later pick
                    // with the same name overwrites the earlier copy; the directory is created on
                    // first use.
                    val outputContentPath = "${cacheDir.path}${File.separator}images${File.separator}${File(filePath ?: "").name}"
                    File(outputContentPath).parentFile.apply {
                        if (!exists()) mkdirs()
                    }
                    try {
                        fos = FileOutputStream(outputContentPath)
                        // Decoded with a 612 x 816 target and written as JPEG at quality 80; the
                        // stream is flushed and closed even if decoding throws.
                        val bitmap = decodeSampledBitmap(File(filePath ?: ""), reqWidth = 612, reqHeight = 816)
                        bitmap.compress(compressFormat, 80, fos)
                    } finally {
                        fos?.flush()
                        fos?.close()
                    }

                    val myfile = File(outputContentPath)
                    val storageLeft: StorageLeft? = dataQrCode?.storageLeft
                    // The compressed size is compared with the remaining allowance, and a missing
                    // dataQrCode, storageLeft or left counts as 0, so any non-empty file is
                    // refused. For example, left of 300000 against a 350000-byte file shows the
                    // storage error and nothing is uploaded.
                    if ((storageLeft?.left?.toLong() ?: 0L) < myfile.length()) {
                        AlertDialog.Builder(this).apply {
                            setTitle(R.string.request_error)
                            setMessage(R.string.storage_notenough)
                            setPositiveButton(R.string.close, null)
                            show()
                        }
                    } else {
                        val loadingRl: RelativeLayout = findViewById(R.id.loadingRl)
                        loadingRl.setVisible()

                        // The upload body is built from the compressed copy whose size was
                        // checked above.
                        val image = myfile
                        val mediaType = "multipart/form-data".toMediaTypeOrNull()
                        val req = image.asRequestBody(mediaType)

                        // Only the image is sent here, under the form field "userfile";
                        // submitRegistration is not called in this branch.
                        viewModel.authenticationRepository.registerCallback(
                            MultipartBody.Part.createFormData("userfile", image.name, req)
                        )
                    }
                }
            }
            R.id.showPasswordTv -> {
                val showPasswordTv: TextView = findViewById(R.id.showPasswordTv)
                val passwordEditText: XEditText = findViewById(R.id.passwordXEt)
                togglePasswordVisibility(textView = showPasswordTv, editText = passwordEditText)
            }

            R.id.showRePasswordTv -> {
                val showRePasswordTv: TextView = findViewById(R.id.showRePasswordTv)
                val rePasswordEditText: XEditText = findViewById(R.id.rePasswordXEt)
                togglePasswordVisibility(textView = showRePasswordTv, editText = rePasswordEditText)
            }
            R.id.birthDateTv -> { // Get Current Date
                val myCalendar = Calendar.getInstance()
                val myFormat = "yyyy-MM-dd"
                val sdf = SimpleDateFormat(myFormat, Locale.US)
                // The listener gets the calendar and a yyyy-MM-dd formatter in the US locale, so
                // the digits stay ASCII whatever the device locale.
                val date = BirthDateSetListener(this, myCalendar, sdf)
                // theme 3 is the holo light dialog theme
                val myDatePicker = DatePickerDialog(
                        this, 3, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                )
                // Caps selection at the current moment, so a future birth date cannot be picked.
                myDatePicker.datePicker.maxDate = Calendar.getInstance().time.time
                myDatePicker.show()
            }
            R.id.genderTv -> {
                showOptionsDialog(4)
            }
            // The image menu opens only once both permissions are granted; otherwise they are
            // requested, and onRequestPermissionsResult opens the menu for code 123 on success.
            R.id.employeeIv -> {
                if (isCameraAndStorageGranted(this)) {
                    showImageSourceDialog()
                } else {
                    requestCameraAndStorage(this)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_form)

        // A missing extra yields null JSON, which Gson turns into null, leaving dataQrCode unset;
        // KEY falls back to an empty string.
        val datasQr = Gson().fromJson(intent?.getStringExtra("dataRegister"), DataQrCodeResponse::class.java)
        key = intent.getStringExtra("KEY") ?: ""
        dataQrCode = datasQr
        with(findViewById<Toolbar>(R.id.toolbarSaveTb)) {
            setSupportActionBar(this)
            supportActionBar?.apply {
                title = getString(R.string.register)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // Lists are cleared before copying so they hold exactly the parsed entries; a null sublist
        // leaves the matching list empty.
        if (dataQrCode != null) {
            branches.clear()
            divisions.clear()
            positions.clear()
            departments.clear()
            dataQrCode?.branch?.forEach { branches.add(it) }
            dataQrCode?.division?.forEach { divisions.add(it) }
            dataQrCode?.position?.forEach { positions.add(it) }
            dataQrCode?.department?.forEach { departments.add(it) }
        }
        arrayOf<View>(
            findViewById<TextView>(R.id.branchTv),
            findViewById<TextView>(R.id.divisionTv),
            findViewById<TextView>(R.id.positionTv),
            findViewById<TextView>(R.id.departmentTv),
            findViewById<Button>(R.id.toolbarSaveBt),
            findViewById<TextView>(R.id.showPasswordTv),
            findViewById<TextView>(R.id.showRePasswordTv),
            findViewById<TextView>(R.id.birthDateTv),
            findViewById<TextView>(R.id.genderTv),
            findViewById<CircleImageView>(R.id.employeeIv)
        ).forEach { view ->
            view.setOnClickListener(this)
        }
        // Each field gets its own RegisterTextWatcher built with this activity, including the
        // dialog-filled TextViews, so choosing an option also fires a watcher.
        arrayOf<TextView>(
            findViewById<XEditText>(R.id.usernameXEt),
            findViewById<XEditText>(R.id.passwordXEt),
            findViewById<XEditText>(R.id.rePasswordXEt),
            findViewById<XEditText>(R.id.employeeIDXEt),
            findViewById<XEditText>(R.id.nameXEt),
            findViewById<TextView>(R.id.genderTv),
            findViewById<TextView>(R.id.branchTv),
            findViewById<TextView>(R.id.divisionTv),
            findViewById<TextView>(R.id.departmentTv),
            findViewById<TextView>(R.id.positionTv),
            findViewById<XEditText>(R.id.emailXEt),
            findViewById<XEditText>(R.id.hpXEt),
            findViewById<XEditText>(R.id.telephoneXEt)
        ).forEach { textView ->
            textView.addTextChangedListener(RegisterTextWatcher(this))
        }
        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.sessionToken.observe(this, UploadImageObserver(this))
        viewModel.currentUser.observe(this, RegisterResponseObserver(this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Every grant result must be granted. An empty result array, as when the request
            // is interrupted, counts as denied.
            123 -> {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    showImageSourceDialog()
                } else {
                    AlertDialog.Builder(this).apply {
                        setTitle(R.string.request_error)
                        setMessage(R.string.camera_and_device_storage_is_required_to_take_picture)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }
            }
        }
        // Runs for every request code, after any case handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        const val NONE_FLAG = 0
    }

    /**
     * Applies a dialog choice: which is the tapped position, used directly as an index into the
     * list showOptionsDialog built the names from; the number is stored and the name is shown.
     */
    class OptionClickListener(private val kind: Int, private val activity: RegisterFormActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (kind) {
                0 -> {
                    // A missing number becomes an empty string, so the field is never null when
                    // sent.
                    activity.branchNumber = activity.branches[which].branchNo.orEmpty()
                    val branchTv: TextView = activity.findViewById(R.id.branchTv)
                    branchTv.text = activity.branches[which].branchName
                }
                1 -> {
                    activity.divisionNumber = activity.divisions[which].divisionNo.orEmpty()
                    val divisionTv: TextView = activity.findViewById(R.id.divisionTv)
                    divisionTv.text = activity.divisions[which].divisionName
                }
                2 -> {
                    activity.positionNumber = activity.positions[which].positionNo.orEmpty()
                    val positionTv: TextView = activity.findViewById(R.id.positionTv)
                    positionTv.text = activity.positions[which].positionName
                }
                3 -> {
                    activity.departmentNumber = activity.departments[which].departmentNo.orEmpty()
                    val departmentTv: TextView = activity.findViewById(R.id.departmentTv)
                    departmentTv.text = activity.departments[which].departmentName
                }
                4 -> {
                    // Position 0 (male) maps to "1" and any other position to "0".
                    activity.gender = if (which == 0) "1" else "0"
                    val genderTv: TextView = activity.findViewById(R.id.genderTv)
                    genderTv.text = if (which == 0) {
                        activity.getString(R.string.male)
                    } else {
                        activity.getString(R.string.female)
                    }
                }
            }
        }
    }
}
