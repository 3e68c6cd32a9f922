/*
 * Edits one progress entry of a task card: on save, the seek bar value, the trimmed remarks and
 * the media IDs of the attached images go to the repository. Adding an image is a chain of steps
 * that share imageFile. The picker's result stores the file and asks for the storage left,
 * onStorageLeft uploads it if it fits, and onImageUploaded appends the new image to taskImages,
 * which the adapter shows. Save replies go to TaskResultObserver, which calls onProgressSaved on
 * success.
 */
package app.assessment.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.ext.Resource
import app.ext.openCamera
import app.ext.openGallery
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.isCameraAndStorageGranted
import app.feature.config.requestCameraAndStorage
import app.task.adapter.TaskImageAdapter
import app.taskviewmodel.TaskImagesViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.StorageLeft
import co.evnero.bossemployee.data.response.TaskDetails
import co.evnero.bossemployee.data.response.TaskImage
import co.evnero.bossemployee.data.response.TaskProgress
import co.evnero.bossemployee.data.response.UploadImage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_task_update_progress.view.*
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.TaskResultObserver
import java.io.File

/**
 * Bottom sheet that adds a progress entry to a task card, or edits the entry passed under
 * "Task_Progress" when IS_EDIT is set. Results come back through TaskResultObserver.
 */
class TaskUpdateProgressFragment : BottomSheetDialogFragment() {

    /**
     * Koin supplies the view model; requests go through its repository and replies are observed on
     * its LiveData in onCreateView.
     */
    private val viewModel: TaskImagesViewModel by viewModel()
    private val gson = Gson()

    /**
     * Parsed from TASK_DETAILS in onCreateView and read on save and after saving, so the sheet
     * needs those arguments.
     */
    lateinit var taskDetails: TaskDetails
    /**
     * Parsed only in edit mode; its assessmentHistoryNo picks the entry that is updated.
     */
    private var taskProgress: TaskProgress? = null
    private var isEdit = false
    private var isClosed = false
    /**
     * The picked file awaiting upload: set by onActivityResult and cleared by onImageUploaded; the
     * storage and upload replies are ignored while it is null.
     */
    private var imageFile: File? = null

    /**
     * The same list the adapter holds, so appending here shows after notifyDataSetChanged; each
     * item's iconID is sent as a media ID on save.
     */
    val taskImages = mutableListOf<TaskImage>()
    lateinit var adapter: TaskImageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_task_update_progress, container, false)

        arguments?.let { bundle ->
            taskDetails = gson.fromJson(bundle.getString("TASK_DETAILS"), TaskDetails::class.java)
            isEdit = bundle.getBoolean("IS_EDIT")
            if (isEdit) {
                taskProgress = gson.fromJson(bundle.getString("Task_Progress"), TaskProgress::class.java)
                isClosed = bundle.getBoolean("IS_CLOSED")
            }
        }

        // An edit starts from the entry's own progress, remarks and images.
        taskProgress?.let { progress ->
            view.progressSb.progress = progress.progress?.toDoubleOrNull()?.toInt() ?: 0
            view.remarkXet.setText(progress.remarks ?: "")
            taskImages.addAll(progress.images ?: emptyList())
        }
        // Set by hand because the listener below only reports changes made after it is attached.
        view.progressValueTv.text = StringBuilder().append(view.progressSb.progress).append("%").toString()
        view.progressSb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                view.progressValueTv.text = StringBuilder().append(progress).append("%").toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // A closed task only shows the entry, so images cannot be deleted or added and nothing is
        // saved.
        adapter = TaskImageAdapter(taskImages, isClosed, ShowImageViewer(this), DeleteImageHandler(this))
        view.imageRv.adapter = adapter
        if (isClosed) {
            view.addImageBt.setGone()
            view.saveBt.setGone()
        }

        // Both save streams share TaskResultObserver, told apart by its first argument, 0 or 1.
        viewModel.summaries.observe(viewLifecycleOwner, TaskResultObserver<Any>(0, this))
        viewModel.progresses.observe(viewLifecycleOwner, TaskResultObserver<Any>(1, this))
        // The storage reply starts the upload, and the upload reply adds the image.
        viewModel.imageCount.observe(viewLifecycleOwner, Observer { onStorageLeft(it) })
        viewModel.images.observe(viewLifecycleOwner, Observer { onImageUploaded(it) })

        // Without the permissions the request is made instead, and onRequestPermissionsResult
        // opens the choice once all are granted.
        view.addImageBt.setOnClickListener {
            if (isCameraAndStorageGranted(requireActivity())) {
                showImageSourceDialog()
            } else {
                requestCameraAndStorage(requireActivity())
            }
        }
        view.saveBt.setOnClickListener { saveProgress() }
        return view
    }

    private fun showImageSourceDialog() {
        val items = arrayOf(getString(R.string.camera), getString(R.string.gallery))
        AlertDialog.Builder(requireContext())
            .setItems(items) { _, which ->
                when (which) {
                    0 -> requireActivity().openCamera()
                    1 -> requireActivity().openGallery()
                }
            }
            .show()
    }

    private fun saveProgress() {
        val view = requireView()
        // Back presses and outside taps cannot close the sheet while the save is pending.
        isCancelable = false
        view.taskLoading.setVisible()
        val progress = view.progressSb.progress.toString()
        val remarks = view.remarkXet.textTrimmed
        // An image without iconID is sent as an empty string, keeping one ID per image.
        val mediaIds = taskImages.map { it.iconID ?: "" }
        val repository = viewModel.repository
        val edited = taskProgress
        // Edit mode without a parsed entry falls back to creating a new one.
        if (isEdit && edited != null) {
            repository.updateTaskProgress(
                edited.assessmentHistoryNo ?: "", taskDetails.assessmentNo ?: "",
                taskDetails.assessmentDetailNo ?: "", progress, remarks, mediaIds
            )
        } else {
            repository.setTaskProgress(
                taskDetails.assessmentNo ?: "", taskDetails.assessmentDetailNo ?: "", progress, remarks, mediaIds
            )
        }
    }

    /**
     * Called by TaskResultObserver after a successful save: closes the sheet and reloads the task
     * in the activity.
     */
    fun onProgressSaved() {
        viewModel.repository.fetchAssessmentDetail(taskDetails.assessmentNo ?: "")
        dismiss()
    }

    private fun showError(message: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.request_error)
            .setMessage(message)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * The picked image is uploaded only when it fits in the storage left.
     */
    private fun onStorageLeft(resource: Resource<StorageLeft>?) {
        val view = requireView()
        // A reply with no pending file is ignored and leaves the loading view as it is.
        val file = imageFile ?: return
        if (resource?.errorMessage != null) {
            view.taskLoading.setGone()
            showError(resource.errorMessage ?: getString(R.string.failed_to_retrieve_data))
            return
        }
        val storage = resource?.data ?: return
        // A null error counts as success here, unlike checks elsewhere that need "0".
        if (storage.error != null && storage.error != "0") {
            view.taskLoading.setGone()
            showError(storage.error ?: "")
            return
        }
        // left is compared with the file's length in bytes; a missing or non-numeric value counts
        // as 0, so e.g. left "500000" refuses a 600000-byte file.
        if ((storage.left?.toLongOrNull() ?: 0L) < file.length()) {
            view.taskLoading.setGone()
            showError(getString(R.string.storage_notenough))
            return
        }
        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        viewModel.repository.uploadImage(MultipartBody.Part.createFormData("userfile", file.name, requestBody))
    }

    private fun onImageUploaded(resource: Resource<UploadImage>?) {
        val view = requireView()
        // Hidden before any check, so every upload reply ends the loading view.
        view.taskLoading.setGone()
        val file = imageFile ?: return
        // Cleared before the result checks, so a failed upload is not retried by a later reply.
        imageFile = null
        if (resource?.errorMessage != null) {
            showError(resource.errorMessage ?: getString(R.string.failed_to_retrieve_data))
            return
        }
        val image = resource?.data ?: return
        if (image.mediaID == null) {
            showError(getString(R.string.dialog_noconnection))
            return
        }
        // Built from the returned media ID, the local file name and fullMediaPath.
        taskImages.add(TaskImage(image.mediaID.toString(), file.name, image.fullMediaPath))
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's camera (1) and gallery (2) requests belong to this sheet.
        if (requestCode != 1 && requestCode != 2) return
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns the path in "extra.file_path"; without it nothing starts.
            val path = data?.getStringExtra("extra.file_path") ?: return
            imageFile = File(path)
            requireView().taskLoading.setVisible()
            // The upload waits for this reply, handled in onStorageLeft.
            viewModel.repository.loadStorageLeft()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which Android gives when the request is interrupted, or any denial
        // leaves the choice closed.
        if (requestCode == 123 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            showImageSourceDialog()
        }
    }
}
