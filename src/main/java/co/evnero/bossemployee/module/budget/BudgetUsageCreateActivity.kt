/*
 * Screen for recording one budget usage. The user picks a budget, a category and a date from
 * dialogs, types an amount and a description, can attach an image from the camera or gallery, and
 * then submits through BudgetEditViewModel. The dialog and date listeners receive this activity,
 * and the save path reads budgetId, categoryNo, date and attachmentPath from its fields. Server
 * results come back through the LiveData observers registered in onCreate. A text watcher enables
 * the save button only while all four visible fields hold text.
 */
package co.evnero.bossemployee.module.budget

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.budget.ui.BudgetCategoryDialogListener
import app.budget.ui.BudgetUsageDialogListener
import app.budget.ui.CreateDateSetListener
import app.budget.ui.ImageUploadObserver
import app.budget.ui.SubmitResultObserver
import app.budget.ui.UploadFileObserver
import app.budget.ui.UsageListObserver
import app.budget.ui.ValidBudgetObserver
import app.budget.viewmodel.BudgetEditViewModel
import app.ext.setDisableToolbarButton as disableToolbarButton
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.ext.getRequestManager
import app.ext.openCamera
import app.ext.openGallery
import app.ext.setGone
import app.ext.setVisible
import app.ext.toast as showToast
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.BudgetCategories
import co.evnero.bossemployee.data.response.BudgetList
import kotlinx.android.synthetic.main.activity_budget_usage_create.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Calendar

class BudgetUsageCreateActivity : BaseActivity() {

    /**
     * Koin supplies this view model. Its LiveData streams feed the observer classes that are wired
     * up in onCreate.
     */
    val viewModel: BudgetEditViewModel by viewModel()

    /**
     * Every dialog opening replaces this builder, so it only ever holds the most recently built
     * dialog.
     */
    lateinit var alertDialog: AlertDialog.Builder

    /**
     * Filled from outside this class, presumably by the observers. Until then the category and
     * budget dialogs open with no items.
     */
    var categories : List<BudgetCategories> = emptyList()
    var budgetList : List<BudgetList> = emptyList()

    lateinit var arrayAdapter: ArrayAdapter<String>

    /**
     * Checked with isNullOrBlank on save, so a null or blank value makes the save click do
     * nothing.
     */
    var categoryNo : String? = null

    var budgetId : String? = null

    /**
     * Holds the picked image path, or null when there is no attachment. A non-null value sends the
     * save through the upload flow instead of a direct submit.
     */
    var attachmentPath: String? = null

    /**
     * lateinit: the direct submit path reads this field without any check. It must therefore be
     * assigned before that path runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var date : String

    companion object {
        const val initialIndex = 0
    }

    /**
     * One listener serves every clickable view and dispatches on the view id.
     */
    private val clickListener = object : View.OnClickListener{
        override fun onClick(v: View) {
            when (v.id) {
                R.id.toolbarSaveBt -> {

                    // Local copies let the isNullOrBlank checks smart-cast these values to
                    // non-null String for the submitBudget call.
                    val categoryNo = categoryNo
                    if (categoryNo.isNullOrBlank()) return

                    val budgetId = budgetId
                    if (budgetId.isNullOrBlank()) return

                    // With an attachment, the save does not submit directly. It drops any earlier
                    // observer on amounts so that only one UploadFileObserver holds the current
                    // file, then triggers repository.refresh().
                    if (attachmentPath != null) {
                        val file = File(attachmentPath ?: "")
                        viewModel.amounts.removeObservers(this@BudgetUsageCreateActivity)
                        viewModel.amounts.observe(this@BudgetUsageCreateActivity, UploadFileObserver(this@BudgetUsageCreateActivity, file))
                        loadingRl.setVisible()
                        viewModel.repository.refresh()
                        return
                    }

                    loadingRl.setVisible()
                    // This is the direct submit path for usages without an attachment.
                    viewModel.submitBudget(budgetId, amountXet.textTrimmed, date, categoryNo, descriptionXEt.textTrimmed, "0")
                }
                R.id.budgetNameTv -> {
                    alertDialog = AlertDialog.Builder(this@BudgetUsageCreateActivity)
                    arrayAdapter = ArrayAdapter(this@BudgetUsageCreateActivity, android.R.layout.simple_list_item_1)
                    // Names go into the adapter and objects go into this list in the same order. A
                    // tapped row index therefore maps straight to its BudgetList entry.
                    val budgetListsName = ArrayList<BudgetList>()
                    for (list in budgetList){
                        arrayAdapter.add(list.budgetName)
                        budgetListsName.add(list)
                    }
                    alertDialog.setTitle(getString(R.string.budget))
                    alertDialog.setAdapter(arrayAdapter, BudgetUsageDialogListener(this@BudgetUsageCreateActivity, budgetListsName))
                    alertDialog.show()
                }
                R.id.categoryTv -> {
                    alertDialog = AlertDialog.Builder(this@BudgetUsageCreateActivity)
                    arrayAdapter = ArrayAdapter(this@BudgetUsageCreateActivity, android.R.layout.simple_list_item_1)
                    // This list runs parallel to the adapter's names. A category with a null
                    // number contributes "" so that the indexes stay aligned.
                    val budgetCategoriesNo = ArrayList<String>()
                    for (ammount in categories){
                        arrayAdapter.add(ammount.budgetCategoryName)
                        budgetCategoriesNo.add(ammount.budgetCategoryNo ?: "")
                    }
                    alertDialog.setTitle(getString(R.string.budget_usage_category))
                    alertDialog.setAdapter(arrayAdapter, BudgetCategoryDialogListener(this@BudgetUsageCreateActivity, budgetCategoriesNo))
                    alertDialog.show()
                }
                R.id.dateTv -> {
                    // The picker opens on today's date. The calendar instance is also handed to
                    // the listener.
                    val calendar = Calendar.getInstance()
                    DatePickerDialog(this@BudgetUsageCreateActivity, android.app.AlertDialog.THEME_HOLO_LIGHT, CreateDateSetListener(this@BudgetUsageCreateActivity, calendar), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
                }
                R.id.uploadLl, R.id.editBt -> {
                    // Without camera and storage permission, the picker opens later from
                    // onRequestPermissionsResult once the request is granted.
                    if (isCameraAndStorageGranted(this@BudgetUsageCreateActivity)) {
                        showImagePicker()
                    } else {
                        requestCameraAndStorage(this@BudgetUsageCreateActivity)
                    }
                }
                R.id.deleteBt -> {
                    // Clears the attachment so the next save takes the direct submit path, and
                    // shows the upload area again.
                    attachmentPath = null
                    attachmentLl.visibility = View.GONE
                    uploadLl.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only onTextChanged does any work. Because the watcher is attached to all four fields, a
     * change in any of them re-runs the enable check.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val amount = if (amountXet.textEx.isBlank().not() && s != null) {
                try {
                    s.toString().replace(',', '.').toDouble()
                } catch (e: NumberFormatException) {
                    null
                }
            } else null

            // This check only tests for text. The click handler separately requires budgetId and
            // categoryNo, so an enabled button can still do nothing.
            if (budgetNameTv.text.isNotEmpty() && categoryTv.text.isNotEmpty() && (amountXet.textTrimmed.isNotEmpty()) && dateTv.text.isNotEmpty()) {
                toolbarSaveBt.enableToolbarButton()
            } else {
                toolbarSaveBt.disableToolbarButton()
            }
        }

    }

    /**
     * onBackPressed closes the screen first, then the default up handling runs.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun showImagePicker() {
        val items = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        alertDialog = AlertDialog.Builder(this)
        // The indices match the items array: 0 opens the camera and 1 opens the gallery.
        alertDialog.setItems(items) { dialog, which ->
            if (which == 0) openCamera()
            else if (which == 1) openGallery()
        }
        alertDialog.show()
    }

    /**
     * Only resultCode is examined, never requestCode, so any result that reaches this activity is
     * handled as an image-picker result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                // The path stored here is later opened as a File for upload. data?.data is the URI
                // shown in the preview.
                val path = data?.getStringExtra("extra.file_path")
                attachmentPath = path
                getRequestManager().load(data?.data).into(attachmentIv)
                attachmentLl.setVisible()
                uploadLl.setGone()
            }
            // error result of the image picker
            64 -> {
                val uiManager = data?.getStringExtra("extra.error")
                // Falls back to a fixed message when the error extra is missing.
                showToast(uiManager ?: "Unknown Error!")
            }
            else -> {
                showToast(getString(R.string.failed_to_take_pictures))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_usage_create)

        /* Tool Bar*/
        setSupportActionBar(toolbarSaveTb)
        supportActionBar?.let {
            it.title = getString(R.string.new_usage)
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The shared toolbar button is relabelled for this screen.
        toolbarSaveBt.text = getString(R.string.submit)

        budgetNameTv.addTextChangedListener(textWatcher)
        categoryTv.addTextChangedListener(textWatcher)
        dateTv.addTextChangedListener(textWatcher)
        amountXet.addTextChangedListener(textWatcher)

        toolbarSaveBt.setOnClickListener(clickListener)
        budgetNameTv.setOnClickListener(clickListener)
        categoryTv.setOnClickListener(clickListener)
        dateTv.setOnClickListener(clickListener)
        uploadLl.setOnClickListener(clickListener)
        editBt.setOnClickListener(clickListener)
        deleteBt.setOnClickListener(clickListener)

        // The observers are registered before the repository calls below, so results from those
        // calls reach the observers.
        viewModel.listing.observe(this, SubmitResultObserver(this))
        viewModel.categories.observe(this, UsageListObserver(this))
        viewModel.history.observe(this, ValidBudgetObserver(this))
        viewModel.employees.observe(this, ImageUploadObserver(this))

        // The loading overlay stays visible until an observer hides it.
        loadingRl.setVisible()
        viewModel.repository.clear()
        loadingRl.setVisible()
        viewModel.repository.clearImage()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // This request code must match the one that requestCameraAndStorage uses.
            123 -> {
                // Every entry of grantResults must be granted. An empty
                // array, as delivered when the request is interrupted, falls through to the error
                // dialog.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    showImagePicker()
                } else {
                    val errorDialog = AlertDialog.Builder(this)
                    errorDialog.setTitle(R.string.request_error)
                    errorDialog.setMessage(getText(R.string.camera_and_device_storage_is_required_to_take_picture))
                    errorDialog.setPositiveButton(R.string.close, null)
                    errorDialog.show()
                }
            }
        }
        // Called for every request code, including codes this method does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
