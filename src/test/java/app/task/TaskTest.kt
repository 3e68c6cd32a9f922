/*
 * Exercises the Task screens under Robolectric: the task list with its date range and search, the
 * task and card detail screens, progress cards, and progress updates with photos, each checked
 * against the backend's stored data. Screens are started through next, which runs the main looper
 * until an intent is recorded and then builds the activity with a controller. The previous screen
 * is paused and stopped around that, the way a device does it. Forms open as DialogFragments that
 * sheet finds, and tap sends real touch events so that disabled buttons ignore them. Lists are
 * read from their attached children through texts, row and shows, and backend data is read under a
 * lock on backend.state and copied.
 */
package app.task

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.assessment.ui.AddCardFragment
import app.assessment.ui.AddTaskFragment
import app.assessment.ui.TaskDetailDialog
import app.assessment.ui.TaskUpdateProgressFragment
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.task.TaskActivity
import co.evnero.bossemployee.module.task.TaskDetailActivity
import co.evnero.bossemployee.module.task.TaskProgressActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.io.File
import java.time.LocalDate

/** Tasks from Tools > Task: the list, a task and its detail, progress cards and progress updates. */
@RunWith(HostRunner::class)
class TaskTest {

    /**
     * Set again before every test in start and stopped in stop, so tasks and cards start from the
     * same seed data each time.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        // Camera and storage cover the photo picker in the progress form, and no location
        // permission is granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    /**
     * A December 2026 range shows two tasks and the assignee's name in the list. Typing
     * "warehouse" without submitting narrows the list to one title.
     */
    @Test
    fun myTasksInADateRangeAreListedAndSearched() {
        val tasks = openTasks()
        showRange(tasks, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        assertEquals("01 Dec 2026", tasks.findViewById<TextView>(R.id.fromDateTv).text.toString())
        assertEquals(listOf("Visit the Warehouse branch", "Prepare the December stock report"), titles(tasks))
        assertTrue(shows(tasks.findViewById(R.id.taskRv), "Alice Santoso"))

        val search = tasks.findViewById<Toolbar>(R.id.toolbarTb).menu.findItem(R.id.itemSearch).actionView as SearchView
        // Passing false leaves the query unsubmitted, so the list is expected to filter as the
        // text changes.
        search.setQuery("warehouse", false)
        assertEquals(listOf("Visit the Warehouse branch"), titles(tasks))
    }

    /**
     * A task created for today appears in the list and in the backend with the user's employee
     * number and login. It is then renamed through the detail menu, the info sheet and the edit
     * sheet, and both the screen title and the stored title follow the rename.
     */
    @Test
    fun aTaskIsCreatedAndThenEdited() {
        val tasks = openTasks()
        tasks.findViewById<View>(R.id.addFab).performClick()
        val form = sheet<AddTaskFragment>(tasks).requireView()
        form.findViewById<TextView>(R.id.titleXet).text = "Order new price tags"
        // Start and finish are both today, so TargetDate has to equal today's ISO date whichever
        // field it comes from.
        val today = LocalDate.now()
        pickDate(form.findViewById(R.id.startDateTv), today)
        pickDate(form.findViewById(R.id.finishDateTv), today)
        form.findViewById<TextView>(R.id.remarkXet).text = "Ask the printer for a quote"
        tap(form.findViewById(R.id.saveTv))
        AppLauncher.idle()
        assertEquals("Task \"Order new price tags\" has been created.", ShadowToast.getTextOfLatestToast())
        assertTrue(titles(tasks).contains("Order new price tags"))
        val created = synchronized(backend.state) { backend.state.tasks.last().deepCopy() }
        assertEquals("Order new price tags", created.get("AssessmentTitle").asString)
        assertEquals(today.toString(), created.get("TargetDate").asString)
        assertEquals("101", created.get("EmployeeNo").asString)
        assertEquals("alice", created.get("CreatedBy").asString)

        // get returns the activity, and the controller is dropped because this test never needs to
        // restart the screen.
        val detail = openTask(tasks, "Order new price tags").get()
        menu(detail, R.id.itemDetail)
        val info = sheet<TaskDetailDialog>(detail).requireView()
        tap(info.findViewById(R.id.editBt))
        val edit = sheet<AddTaskFragment>(detail).requireView()
        edit.findViewById<TextView>(R.id.titleXet).text = "Order new price tags for Jakarta"
        tap(edit.findViewById(R.id.saveTv))
        AppLauncher.idle()
        assertEquals("Order new price tags for Jakarta", detail.findViewById<TextView>(R.id.titleTv).text.toString())
        // The stored task is looked up by the AssessmentNo the backend gave it when it was
        // created.
        assertEquals("Order new price tags for Jakarta", task(created.get("AssessmentNo").asString)!!.get("AssessmentTitle").asString)
    }

    /**
     * Task 2's detail shows its remark, start date and status, and the info sheet shows who
     * created it and when. Deleting it finishes the detail screen and removes task "2", and after
     * a pull only the other December task is left.
     */
    @Test
    fun aTaskShowsItsDetailAndIsDeleted() {
        val tasks = openTasks()
        showRange(tasks, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        val detail = openTask(tasks, "Visit the Warehouse branch").get()
        assertEquals("Bring the delivery notes.", detail.findViewById<TextView>(R.id.remarkTv).text.toString())
        assertEquals("10 Dec 2026", detail.findViewById<TextView>(R.id.startDateTv).text.toString())
        assertEquals("Pending", detail.findViewById<TextView>(R.id.statusTv).text.toString())

        menu(detail, R.id.itemDetail)
        val info = sheet<TaskDetailDialog>(detail).requireView()
        assertTrue(info.findViewById<TextView>(R.id.createdTv).text.startsWith("Created by alice on 2026-12-02"))
        tap(info.findViewById(R.id.deleteBt))
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertTrue(detail.isFinishing)
        assertEquals(null, task("2"))
        // The list is pulled here, before its titles are read, so that it reloads from the backend
        // after the delete.
        AppLauncher.pullToRefresh(tasks.findViewById(R.id.taskSrl))
        assertEquals(listOf("Prepare the December stock report"), titles(tasks))
    }

    /**
     * Two names are added to the card form before one save, and they are stored in that order
     * under task 2. One card is renamed, after which its title changes and the loading overlay is
     * gone, and then it is deleted. The detail screen behind it is brought back and pulled so it
     * lists only the remaining card.
     */
    @Test
    fun progressCardsAreAddedRenamedAndDeleted() {
        val tasks = openTasks()
        showRange(tasks, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        val detail = openTask(tasks, "Visit the Warehouse branch")
        detail.get().findViewById<View>(R.id.addFab).performClick()
        val form = sheet<AddCardFragment>(detail.get()).requireView()
        // Each tap of addCardBt adds the current name to the form, and the title field is set
        // again before the next tap.
        for (name in listOf("Book the car", "Check the stock")) {
            form.findViewById<TextView>(R.id.titleXet).text = name
            tap(form.findViewById(R.id.addCardBt))
        }
        tap(form.findViewById(R.id.saveTv))
        AppLauncher.idle()
        assertEquals(listOf("Book the car", "Check the stock"), cardNames(detail.get()))
        assertEquals(listOf("Book the car", "Check the stock"), synchronized(backend.state) {
            backend.state.taskCards.filter { it.get("AssessmentNo").asString == "2" }.map { it.get("AssessmentName").asString }
        })

        val card = openCard(detail, "Book the car")
        menu(card.get(), R.id.itemEdit)
        val rename = sheet<AddCardFragment>(card.get()).requireView()
        rename.findViewById<TextView>(R.id.titleXet).text = "Book the van"
        tap(rename.findViewById(R.id.saveTv))
        AppLauncher.idle()
        assertEquals("Book the van", card.get().findViewById<TextView>(R.id.titleDetailTv).text.toString())
        // GONE shows that the loading overlay was hidden once the rename finished.
        assertEquals(View.GONE, card.get().findViewById<View>(R.id.loadingRl).visibility)

        menu(card.get(), R.id.itemDelete)
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertTrue(card.get().isFinishing)
        assertEquals(listOf("Check the stock"), synchronized(backend.state) {
            backend.state.taskCards.filter { it.get("AssessmentNo").asString == "2" }.map { it.get("AssessmentName").asString }
        })
        // The detail screen was stopped when the card screen started in next, so it is restarted
        // and resumed before it can be pulled.
        detail.restart().resume()
        AppLauncher.pullToRefresh(detail.get().findViewById(R.id.taskSrl))
        assertEquals(listOf("Check the stock"), cardNames(detail.get()))
    }

    /**
     * The card starts as pending. Saving 60% with a note and a gallery photo marks it in progress
     * and stores one image upload. Reopening that history entry shows 60%, and saving 100% marks
     * the card finished, sets IsFinished to "1" and keeps the same image.
     */
    @Test
    fun progressIsUpdatedWithAPercentageNotesAndAPhotoAndThenChanged() {
        val tasks = openTasks()
        showRange(tasks, LocalDate.of(2026, 12, 1), LocalDate.of(2026, 12, 31))
        val detail = openTask(tasks, "Prepare the December stock report")
        assertEquals("Bob Wijaya", detail.get().findViewById<TextView>(R.id.additionalEmployeeTv).text.toString())
        assertEquals(listOf("Count the shelves", "Write the report"), cardNames(detail.get()))
        assertTrue(shows(detail.get().findViewById(R.id.taskRv), "40%"))
        val card = openCard(detail, "Write the report")
        val progress = card.get()
        assertEquals(progress.getString(R.string.task_pending), progress.findViewById<TextView>(R.id.statusTv).text.toString())

        progress.findViewById<View>(R.id.updateProgressBt).performClick()
        var form = sheet<TaskUpdateProgressFragment>(progress).requireView()
        // Setting the SeekBar's progress directly changes the value the form saves.
        form.findViewById<SeekBar>(R.id.progressSb).progress = 60
        form.findViewById<TextView>(R.id.remarkXet).text = "First draft written"
        form.findViewById<View>(R.id.addImageBt).performClick()
        // List item 1 of the chooser dialog is the gallery entry, whose GET_CONTENT request is
        // checked below.
        shadowOf(latestDialog().listView).performItemClick(1)
        AppLauncher.idle(500)
        // A 40 by 40 JPEG at quality 90 is written to the cache directory so that the returned URI
        // points to a real file.
        val photo = File(progress.cacheDir, "draft.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The gallery was asked for an image; the picker hands the saved image back to the screen under its request code.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(progress).nextStartedActivityForResult.intent.action)
        shadowOf(progress).callOnActivityResult(2, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))
        AppLauncher.idle()
        // The form's image list has to hold exactly the one photo that came back.
        assertEquals(1, form.findViewById<RecyclerView>(R.id.imageRv).adapter!!.itemCount)
        tap(form.findViewById(R.id.saveBt))
        AppLauncher.idle()
        assertEquals(progress.getString(R.string.on_progress), progress.findViewById<TextView>(R.id.statusTv).text.toString())
        assertTrue(shows(progress.findViewById(R.id.taskRv), "60%"))
        assertTrue(shows(progress.findViewById(R.id.taskRv), "First draft written"))
        // latestProgress reads history element 0, which these checks take as the newest update.
        var entry = latestProgress("2")
        assertEquals("60", entry.get("Progress").asString)
        assertEquals("First draft written", entry.get("Remarks").asString)
        val image = entry.getAsJsonArray("Images").single().asJsonObject
        // The image's IconID must be a key of uploads, which shows the photo was uploaded.
        assertTrue(synchronized(backend.state) { backend.state.uploads.containsKey(image.get("IconID").asInt) })

        // Tapping the first history row reopens the update form with that entry's values filled
        // in.
        progress.findViewById<RecyclerView>(R.id.taskRv).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        form = sheet<TaskUpdateProgressFragment>(progress).requireView()
        assertEquals("60%", form.findViewById<TextView>(R.id.progressValueTv).text.toString())
        form.findViewById<SeekBar>(R.id.progressSb).progress = 100
        tap(form.findViewById(R.id.saveBt))
        AppLauncher.idle()
        assertEquals(progress.getString(R.string.finished), progress.findViewById<TextView>(R.id.statusTv).text.toString())
        entry = latestProgress("2")
        assertEquals("100", entry.get("Progress").asString)
        // The image object equals the one from the first save, so changing the percentage kept the
        // existing photo.
        assertEquals(image, entry.getAsJsonArray("Images").single())
        assertEquals("1", synchronized(backend.state) { backend.state.taskCards.first { it.get("AssessmentDetailNo").asString == "2" }.get("IsFinished").asString })
    }

    /**
     * A finish date 15 days before the start disables Save. A touch on it then neither closes the
     * sheet nor adds anything to the backend's three tasks.
     */
    @Test
    fun aFinishDateBeforeTheStartCannotBeSaved() {
        val tasks = openTasks()
        tasks.findViewById<View>(R.id.addFab).performClick()
        val form = sheet<AddTaskFragment>(tasks).requireView()
        form.findViewById<TextView>(R.id.titleXet).text = "Check the cash drawer"
        pickDate(form.findViewById(R.id.startDateTv), LocalDate.of(2026, 12, 20))
        pickDate(form.findViewById(R.id.finishDateTv), LocalDate.of(2026, 12, 5))
        val save = form.findViewById<TextView>(R.id.saveTv)
        // isEnabled is checked directly, because performClick would ignore it and the tap below
        // depends on it.
        assertFalse(save.isEnabled)
        tap(save)
        // The long idle gives any save that did start enough time to reach the backend before the
        // counts are checked.
        AppLauncher.idle(1_000)
        assertTrue(sheet<AddTaskFragment>(tasks).isAdded)
        assertEquals(3, synchronized(backend.state) { backend.state.tasks.size })
    }

    /** Logs in as alice and taps Tools > Task. */
    private fun openTasks(): TaskActivity {
        // Every test here starts from a fresh login as the same user.
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.taskRl).performClick()
        // next returns a controller of an unknown activity type, so the cast to the expected
        // screen is unchecked.
        @Suppress("UNCHECKED_CAST")
        return (next(main, null) as ActivityController<TaskActivity>).get().also { AppLauncher.idle() }
    }

    private fun openTask(tasks: TaskActivity, title: String): ActivityController<TaskDetailActivity> {
        // The row is found by its visible text instead of its position.
        row(tasks.findViewById(R.id.taskRv), title).performClick()
        @Suppress("UNCHECKED_CAST")
        return (next(tasks, null) as ActivityController<TaskDetailActivity>).also { AppLauncher.idle() }
    }

    private fun openCard(detail: ActivityController<TaskDetailActivity>, name: String): ActivityController<TaskProgressActivity> {
        // The click goes to the row's inner taskDetailLl view, which is the part that opens the
        // card.
        row(detail.get().findViewById(R.id.taskRv), name).findViewById<View>(R.id.taskDetailLl).performClick()
        // The detail's controller is passed so the detail screen is paused and stopped around the
        // card screen's start, and so that restart works later.
        @Suppress("UNCHECKED_CAST")
        return (next(detail.get(), detail) as ActivityController<TaskProgressActivity>).also { AppLauncher.idle() }
    }

    /**
     * Runs the main looper until [from] starts an activity, then starts it as a device does: [from] (when its controller
     * is given) pauses, the new one is created and shown, and [from] stops.
     */
    private fun next(from: Activity, controller: ActivityController<*>?): ActivityController<out Activity> {
        // Polling stops after 15 seconds. If no activity was started by then, the !! on intent
        // below fails.
        val deadline = System.currentTimeMillis() + 15_000
        var intent: Intent? = null
        while (intent == null && System.currentTimeMillis() < deadline) {
            // Running the main looper lets any posted work finish, including the click handler
            // that starts the next screen.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the recorded intent from the queue as it returns it.
            intent = shadowOf(from).nextStartedActivity
            // The short sleep gives work on other threads time to finish before the next loop.
            Thread.sleep(20)
        }
        // The old screen pauses before the new one is built and stops after it is shown, which
        // matches the order on a device.
        controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val started = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup()
        controller?.stop()
        return started
    }

    /** Picks the range with both date pickers and taps Filter. */
    private fun showRange(tasks: TaskActivity, from: LocalDate, to: LocalDate) {
        // Both ends of the range are set before Filter is pressed, and the idle call that follows
        // lets the filtered list load.
        pickDate(tasks.findViewById(R.id.fromDateTv), from)
        pickDate(tasks.findViewById(R.id.toDateTv), to)
        tasks.findViewById<View>(R.id.filterTv).performClick()
        AppLauncher.idle()
    }

    /** Taps a date view and sets its picker to the date. */
    private fun pickDate(view: View, date: LocalDate) {
        view.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // LocalDate months count from 1 while DatePicker months count from 0, so December (12) is
        // passed as 11.
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    /** A finger's tap: unlike performClick, a disabled view takes no click. */
    private fun tap(view: View) {
        // Both events use uptime, so the up event is stamped 50 ms after the down event.
        val time = SystemClock.uptimeMillis()
        // A down and an up at pixel (1, 1) make a click only when the view is enabled, whereas a
        // disabled view takes the touch and does nothing.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppLauncher.idle(300)
    }

    /** Selects an item of the screen's toolbar menu. */
    private fun menu(activity: Activity, itemId: Int) {
        // The idle call lets the toolbar menu be inflated and updated before the item is looked
        // up.
        AppLauncher.idle(300)
        val menu = activity.findViewById<Toolbar>(R.id.toolbarTb).menu
        // The assertion fails with the item's resource name if the item is missing or hidden.
        assertTrue("menu item ${activity.resources.getResourceEntryName(itemId)}", menu.findItem(itemId)?.isVisible == true)
        // performIdentifierAction runs the item as if it had been selected from the menu.
        menu.performIdentifierAction(itemId, 0)
        AppLauncher.idle(300)
    }

    private inline fun <reified T : DialogFragment> sheet(activity: FragmentActivity): T {
        // The last fragment of the type is returned, so when a sheet opens on top of another of
        // the same class, the newer one is used.
        AppLauncher.idle(300)
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * Reads the title of each task row currently shown in the list.
     */
    private fun titles(tasks: TaskActivity) = texts(tasks.findViewById(R.id.taskRv), R.id.titleTv)

    /**
     * Reads the name of each card row currently shown on the detail screen.
     */
    private fun cardNames(detail: TaskDetailActivity) = texts(detail.findViewById(R.id.taskRv), R.id.assessmentNameTv)

    /** The text of one view of each row the list shows. */
    private fun texts(list: RecyclerView, viewId: Int): List<String> {
        // Only children that are attached are read, so rows that were scrolled off or never laid
        // out are not part of the result.
        AppLauncher.idle(300)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(viewId).text.toString() }
    }

    private fun row(list: RecyclerView, text: String): View {
        AppLauncher.idle(300)
        // first throws NoSuchElementException when no shown row contains the text.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { shows(it, text) }
    }

    /**
     * The text is looked for in AppLauncher.describe's output wrapped in double quotes.
     */
    private fun shows(view: View, text: String) = AppLauncher.describe(view).contains("\"$text\"")

    /**
     * Returns a copy taken under the lock, or null when no task has that AssessmentNo.
     */
    private fun task(assessmentNo: String): JsonObject? = synchronized(backend.state) {
        backend.state.tasks.firstOrNull { it.get("AssessmentNo").asString == assessmentNo }?.deepCopy()
    }

    /**
     * Takes the first card with that detail number and copies history element 0 while the lock is
     * held.
     */
    private fun latestProgress(assessmentDetailNo: String): JsonObject = synchronized(backend.state) {
        backend.state.taskCards.first { it.get("AssessmentDetailNo").asString == assessmentDetailNo }
            .getAsJsonArray("ProgressHistory")[0].asJsonObject.deepCopy()
    }
}
