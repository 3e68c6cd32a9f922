/*
 * Drives the file-sharing screens end to end under Robolectric against an in-process backend. Each
 * test logs in and opens the file screen, then acts through views, menus, dialogs and sheets. It
 * checks both what the list shows and the backend's file-tree records, which it reads while
 * holding the backend's state lock. The helpers keep their own stack of screens: follow builds
 * whatever screen the current one started and stops the file screen behind it, closeFinished
 * destroys screens that have finished, and back restarts the file screen. Every action is followed
 * by idle, so replies arrive and a frame runs before the next view lookup.
 */
package app.files

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.filesharing.ui.FileListFragment
import app.filesharing.ui.FileNameDialog
import app.filesharing.ui.FileOptionsSheet
import app.filesharing.ui.FilePermissionDialog
import app.filesharing.ui.SortFileDialog
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.filesharing.FileActivity
import co.evnero.bossemployee.module.filesharing.FileInfoActivity
import co.evnero.bossemployee.module.filesharing.FilePermissionActivity
import co.evnero.bossemployee.module.filesharing.MoveFileActivity
import co.evnero.bossemployee.module.filesharing.MultiSelectFileActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.io.ByteArrayInputStream
import java.net.URL
import java.time.Duration

/**
 * File sharing from Tools: alice browses her company's folder tree and the modules' files, uploads a file, makes a
 * folder, renames, copies, moves, deletes and downloads files, reads a file's information and sets who may do what in
 * a folder. The screen is a common phone's (360 x 800 dp), so a folder's rows show at once. The seeded root holds the folders Contracts and Reports and the files annual-budget.xlsx and price-list.txt.
 */
@RunWith(HostRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class FileSharingTest {

    /**
     * Created fresh for each test in start. Every read of its state in this class is wrapped in
     * synchronized on that same state object.
     */
    private lateinit var backend: StandInBackend
    /**
     * Set only by openFiles, so each test must call openFiles before any helper that touches
     * files, list or options.
     */
    private lateinit var filesController: ActivityController<FileActivity>
    /**
     * A getter rather than a stored value, so it always returns the activity of the current
     * controller.
     */
    private val files get() = filesController.get()
    /**
     * Screens built by follow, in the order they opened. The file screen is not in this list; it
     * is driven through filesController.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun start() {
        // A new backend per test means each test starts from the same seed;
        // aFolderWithNoNameIsRefused counts 8 tree nodes in it.
        backend = AppLauncher.startBackend()
        // Granted before any screen opens, so the app sees the storage permission as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theCompanysFoldersAndTheModulesFilesAreBrowsedAndSorted() {
        openFiles()
        assertEquals(listOf("Home"), texts(files.findViewById(R.id.filePathRv), R.id.folderNameTv))
        // The used figure is tiny against the quota: 0.58 KB out of 102,400 KB is about 0.0006%,
        // which rounds to 0.00% at two decimals.
        assertEquals("0.58 KB of 100.00 MB (0.00%)", text(files.window.decorView, R.id.storageLeftTv))
        // drop(1) skips the first row, which is the entry that leads to the modules' files (tapped
        // as child 0 further down). Folders come before files in the listing.
        assertEquals(listOf("Contracts", "Reports", "annual-budget.xlsx", "price-list.txt"), names().drop(1))

        shadowOf(files).clickMenuItem(R.id.itemSort)
        // The sort dialog is a fragment, so it needs a looper pass to commit before dialogOf can
        // find it.
        idle(500)
        dialogOf<SortFileDialog>().dialog!!.findViewById<RadioButton>(R.id.sortTypeRb).performClick()
        idle()
        assertEquals("Type", text(files.window.decorView, R.id.sortTv))
        // Sorting by type keeps folders first, then orders files by extension, so the .txt file
        // comes ahead of the .xlsx one.
        assertEquals(listOf("Contracts", "Reports", "price-list.txt", "annual-budget.xlsx"), names().drop(1))
        // Tapping the sort bar flips the order: folders still lead, but names within each group
        // now run descending for folders and the extension order is reversed for files.
        files.findViewById<View>(R.id.sortLl).performClick()
        idle()
        assertEquals(listOf("Reports", "Contracts", "annual-budget.xlsx", "price-list.txt"), names().drop(1))

        row("Contracts").performClick()
        idle()
        // The path bar gains one crumb for each folder entered.
        assertEquals(listOf("Home", "Contracts"), texts(files.findViewById(R.id.filePathRv), R.id.folderNameTv))
        assertEquals(listOf("supplier-agreement.pdf"), names())
        // Back inside a subfolder goes up one level rather than closing the screen, which the path
        // returning to Home alone confirms.
        files.onBackPressed()
        idle()
        assertEquals(listOf("Home"), texts(files.findViewById(R.id.filePathRv), R.id.folderNameTv))

        list().getChildAt(0).performClick()
        idle()
        // Only the first six module rows are checked.
        assertEquals(listOf("Clocking", "Employee", "Absence", "Claim", "Budget", "Inventory"), names().take(6))
        row("Clocking").performClick()
        idle()
        assertEquals(listOf("clock-in-alice.jpg"), names())
    }

    @Test
    fun aPickedFileIsUploadedIntoTheFolderAndServedBack() {
        openFiles()
        val picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2FReports%2Freport.txt")
        // The shadow content resolver serves these bytes for this URI, so the upload reads them
        // without any real file.
        shadowOf(files.contentResolver).registerInputStream(picked, ByteArrayInputStream("quarterly report".toByteArray()))
        files.findViewById<View>(R.id.uploadFileFab).performClick()
        val pick = shadowOf(files).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The host's document picker answers with the chosen file.
        shadowOf(files).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertEquals(files.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast())
        assertTrue(names().contains("report.txt"))
        val stored = node("report.txt")
        // The root folder's id is "1"; later checks in this class show Contracts as "2" and
        // Reports as "3".
        assertEquals("1", stored["ParentFileID"].asString)
        // Fetching the listed address over HTTP checks both that the bytes were stored and that
        // they are served back unchanged.
        assertEquals("quarterly report", URL(fullPath("report.txt")).readText())
    }

    @Test
    fun aFolderIsCreatedAndAFileRenamed() {
        openFiles()
        files.findViewById<View>(R.id.newFolderFab).performClick()
        idle(500)
        val create = dialogOf<FileNameDialog>().dialog as AlertDialog
        create.findViewById<EditText>(R.id.inputXet)!!.setText("Invoices 2026")
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(names().contains("Invoices 2026"))
        val folder = node("Invoices 2026")
        assertEquals("1", folder["IsDirectory"].asString)
        // Tree fields are compared as strings; permission fields hold comma-separated ids, as
        // "101,102" further down shows.
        assertEquals("101", folder["AllowRead"].asString)

        options("price-list.txt").requireView().findViewById<View>(R.id.fileRenameLl).performClick()
        idle(500)
        val rename = dialogOf<FileNameDialog>().dialog as AlertDialog
        // The rename dialog opens prefilled with the file's current name.
        assertEquals("price-list.txt", rename.findViewById<EditText>(R.id.inputXet)!!.text.toString())
        rename.findViewById<EditText>(R.id.inputXet)!!.setText("prices-2026.txt")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(names().contains("prices-2026.txt") && !names().contains("price-list.txt"))
        // The updater field holds the logged-in user's display name, not the login.
        assertEquals("Alice Santoso", node("prices-2026.txt")["UpdateBy"].asString)
    }

    @Test
    fun aFolderWithNoNameIsRefused() {
        openFiles()
        files.findViewById<View>(R.id.newFolderFab).performClick()
        idle(500)
        val create = dialogOf<FileNameDialog>().dialog as AlertDialog
        // The positive button is pressed with the name field left empty.
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertEquals(files.getString(R.string.file_name_is_required), create.findViewById<TextView>(R.id.inputWarningTv)!!.text.toString())
        // The dialog stays open with a warning instead of closing on the positive button.
        assertTrue(create.isShowing)
        // The tree still holds exactly the seeded 8 nodes, so no request created anything.
        synchronized(backend.state) { assertEquals(8, backend.state.fileTree.size) }
    }

    @Test
    fun filesAreCopiedMovedDeletedAndDownloaded() {
        openFiles()
        // One file copied into Reports from its options.
        options("price-list.txt").requireView().findViewById<View>(R.id.fileCopyLl).performClick()
        // Copy opens the move screen, which is where the destination is chosen.
        var move = follow() as MoveFileActivity
        paste(move, "Reports")
        // After the copy there are two nodes with this name, in the root (1) and in Reports (3).
        // Sorting makes the check independent of tree order.
        assertEquals(listOf("1", "3"), nodes("price-list.txt").map { it["ParentFileID"].asString }.sorted())

        // Two files chosen together and moved into Contracts.
        back()
        row("annual-budget.xlsx").performLongClick()
        var select = follow() as MultiSelectFileActivity
        choose(select, "annual-budget.xlsx", "price-list.txt")
        // The subtitle counts the chosen rows: two taps give "2 " followed by the selected label.
        assertEquals("2 " + select.getString(R.string.selected), select.supportActionBar!!.subtitle.toString())
        shadowOf(select).clickMenuItem(R.id.itemMove)
        move = follow(select) as MoveFileActivity
        paste(move, "Contracts")
        assertEquals("2", node("annual-budget.xlsx")["ParentFileID"].asString)
        // Only the root copy moved, to Contracts (2); the copy in Reports (3) is untouched.
        assertEquals(listOf("2", "3"), nodes("price-list.txt").map { it["ParentFileID"].asString }.sorted())
        back()
        // Only the two folders remain in the root once the list has reloaded.
        assertEquals(listOf("Contracts", "Reports"), names().drop(1))

        // Both moved files deleted together from Contracts.
        row("Contracts").performClick()
        idle()
        row("price-list.txt").performLongClick()
        select = follow() as MultiSelectFileActivity
        // Select all also takes supplier-agreement.pdf, which the test never tapped, and the check
        // further down shows it was deleted too.
        shadowOf(select).clickMenuItem(R.id.itemSelectAll)
        shadowOf(select).clickMenuItem(R.id.itemDelete)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The select screen finishes once the delete is confirmed and done.
        assertTrue(select.isFinishing)
        // Only the Reports copy of the file is left in the tree.
        assertEquals(listOf("3"), nodes("price-list.txt").map { it["ParentFileID"].asString })
        assertTrue(nodes("annual-budget.xlsx").isEmpty() && nodes("supplier-agreement.pdf").isEmpty())
        back()
        // The empty Contracts folder hides its list, so names() reports nothing.
        assertTrue(names().isEmpty())

        // A file downloaded from Reports: the download manager fetches what the backend serves.
        files.onBackPressed()
        idle()
        row("Reports").performClick()
        idle()
        options("price-list.txt").requireView().findViewById<View>(R.id.fileDownloadLl).performClick()
        idle()
        val manager = files.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        assertEquals(1, shadowOf(manager).requestCount)
        // The shadow manager is searched by ids 0 to 9, and single() requires exactly one request
        // among them, matching the count of 1 above.
        val request = shadowOf((0L..9L).mapNotNull { shadowOf(manager).getRequest(it) }.single())
        assertEquals("price-list.txt", request.title.toString())
        // Reading the request's address shows that the download points at the Reports copy's
        // content on the backend.
        assertEquals("Rice 12000\nSugar 15000\n", URL(request.uri.toString()).readText())
        // The completion broadcast is sent by hand; the app answers it with the success toast.
        files.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        idle(500)
        assertEquals(files.getString(R.string.download_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFilesInformationShowsItsTypePlaceDatesAndWhoMayUseIt() {
        openFiles()
        options("price-list.txt").requireView().findViewById<View>(R.id.fileInfoIv).performClick()
        val info = follow() as FileInfoActivity
        assertEquals("price-list.txt", info.supportActionBar!!.title.toString())
        // The type line shows the upper-cased extension followed by the extension in brackets.
        assertEquals("TXT File (.txt)", text(info.window.decorView, R.id.fileTypeTv))
        assertEquals("Home", text(info.window.decorView, R.id.fileLocationTv))
        // The creation line joins the formatted date and the creator's name with "by".
        assertEquals("02 Apr 2026 by Bob Wijaya", text(info.window.decorView, R.id.fileCreatedTv))
        assertEquals(info.getString(R.string.all_employees), text(info.window.decorView, R.id.readPermissionTv))
        // The create-permission row is hidden for this file.
        assertEquals(View.GONE, info.findViewById<View>(R.id.createPermissionTv).visibility)
    }

    @Test
    fun aFoldersPermissionsAreSetPerEmployee() {
        openFiles()
        options("Contracts").requireView().findViewById<View>(R.id.filePermissionLl).performClick()
        val permission = follow() as FilePermissionActivity
        idle()
        assertEquals("Contracts", permission.supportActionBar!!.subtitle.toString())
        // The count label uses the plural form for two employees and the singular form for one.
        assertEquals("2 employees", text(permission.window.decorView, R.id.readAccessCountTv))

        permission.findViewById<View>(R.id.readAccessRl).performClick()
        idle(500)
        val choice = dialogOf<FilePermissionDialog>(permission).dialog as AlertDialog
        // Taps the third entry of the multi-choice list. The count drops from 2 to 1, so that
        // entry was checked before the tap.
        choice.listView.performItemClick(choice.listView.getChildAt(2), 2, 2)
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(500)
        assertEquals("1 employee", text(permission.window.decorView, R.id.readAccessCountTv))
        permission.findViewById<View>(R.id.permissionSaveBt).performClick()
        idle()
        assertTrue(permission.isFinishing)
        val contracts = node("Contracts")
        // Read access is narrowed to one id after saving.
        assertEquals("101", contracts["AllowRead"].asString)
        // Delete access keeps both ids, because only the read setting was edited.
        assertEquals("101,102", contracts["AllowDelete"].asString)
    }

    @Test
    fun aModulesFileIsCopiedIntoAFolderAndDeletedFromItsModule() {
        openFiles()
        list().getChildAt(0).performClick()
        idle()
        row("Clocking").performClick()
        idle()
        row("clock-in-alice.jpg").performLongClick()
        var select = follow() as MultiSelectFileActivity
        choose(select, "clock-in-alice.jpg")
        shadowOf(select).clickMenuItem(R.id.itemCopy)
        paste(follow(select) as MoveFileActivity, "Reports")
        // The copy lands in the file tree under Reports (3), while the original stays among the
        // module files.
        assertEquals("3", node("clock-in-alice.jpg")["ParentFileID"].asString)

        back()
        row("clock-in-alice.jpg").performLongClick()
        select = follow() as MultiSelectFileActivity
        shadowOf(select).clickMenuItem(R.id.itemSelectAll)
        shadowOf(select).clickMenuItem(R.id.itemDelete)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(select.isFinishing)
        // Module files are kept in the backend's systemFiles, matched here by IconName; the delete
        // removed the entry from there.
        synchronized(backend.state) { assertTrue(backend.state.systemFiles.none { it["IconName"].asString == "clock-in-alice.jpg" }) }
        back()
        assertTrue(names().isEmpty())
    }

    @Test
    fun aModulesFileDeletedFromItsOptionsLeavesTheList() {
        openFiles()
        list().getChildAt(0).performClick()
        idle()
        row("Clocking").performClick()
        idle()
        options("clock-in-alice.jpg").requireView().findViewById<View>(R.id.fileDeleteLl).performClick()
        idle(500)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        synchronized(backend.state) { assertTrue(backend.state.systemFiles.none { it["IconName"].asString == "clock-in-alice.jpg" }) }
        // After deleting the only Clocking file, its list is hidden, so names() is empty.
        assertTrue(names().isEmpty())
    }

    /** Logs in as alice and taps File sharing on Tools; the company's root folder lists. */
    private fun openFiles() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Page index 2 of the main screen holds the File sharing entry; its click only records an
        // intent, which is read back below.
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.fileSharingRl).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The toolbar makes its menu on the first frame, as a device does before the first reply comes in (the
        // backend answers no request while its state is held).
        synchronized(backend.state) {
            // setup runs create, start and resume, so the first frame and menu inflation happen
            // while the lock is held.
            filesController = Robolectric.buildActivity(FileActivity::class.java, intent).setup()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // The lock is released before this idle, so the held replies are processed here.
        idle()
    }

    /** The screen [from] starts; the file screen stops behind it and finished screens close, as on a device. */
    private fun follow(from: Activity = files): Activity {
        // Gives the click time to call startActivity before the started intent is read.
        idle(500)
        // Reading the next started intent removes it from the shadow's queue, so each started
        // screen is followed only once.
        val next = shadowOf(from).nextStartedActivity
        // Only the file screen is paused and stopped; any other screen that starts something stays
        // resumed.
        if (from === files) filesController.pause().stop()
        closeFinished()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        screens.add(screen)
        idle()
        return screen.get()
    }

    /**
     * filter builds a separate list first, so removing from screens inside forEach does not change
     * the list being walked.
     */
    private fun closeFinished() = screens.filter { it.get().isFinishing }.forEach {
        it.pause().stop().destroy()
        screens.remove(it)
    }

    /** Back on the file screen, which lists its folder again. */
    private fun back() {
        // Finished screens are destroyed before the file screen comes back to the front.
        closeFinished()
        // Expects the file screen to be stopped, as follow leaves it.
        filesController.restart().resume()
        idle()
    }

    /** Opens a destination folder in the move screen and confirms the paste. */
    private fun paste(move: MoveFileActivity, folder: String) {
        idle()
        row(move.findViewById(R.id.moveFileRv), folder).performClick()
        idle()
        // The title changing to the folder's name shows the move screen entered it before the
        // paste.
        assertEquals(folder, move.supportActionBar!!.title.toString())
        move.findViewById<View>(R.id.pasteFileBt).performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The move screen finishing is what shows the paste went through.
        assertTrue(move.isFinishing)
    }

    private fun choose(select: MultiSelectFileActivity, vararg names: String) {
        idle()
        // Rows are looked up in the select screen's own list, not in the file screen's list.
        for (name in names) row(select.findViewById(R.id.multiSelectFileRv), name).performClick()
        idle(500)
    }

    /** The options sheet of a row, opened from its more button. */
    private fun options(name: String): FileOptionsSheet {
        row(name).findViewById<View>(R.id.moreActionsIv).performClick()
        idle(500)
        // single() fails if a sheet from an earlier call is still attached.
        return files.supportFragmentManager.fragments.filterIsInstance<FileOptionsSheet>().single()
    }

    /**
     * last() takes the most recently added instance when several dialogs of the same type are
     * attached.
     */
    private inline fun <reified T : DialogFragment> dialogOf(activity: androidx.fragment.app.FragmentActivity = files): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().last()

    /** The shown folder's list. */
    private fun list(): RecyclerView =
        files.supportFragmentManager.findFragmentById(R.id.fileFl)!!.requireView().findViewById(R.id.fileRv)

    /**
     * A hidden list is how an empty folder shows, so it counts as no names.
     */
    private fun names() = list().let { if (it.visibility == View.VISIBLE) texts(it, R.id.fileNameTv) else emptyList() }

    private fun row(name: String) = row(list(), name)

    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text(it, R.id.fileNameTv) == name }

    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { text(list.getChildAt(it), id) }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The filter runs while the lock is held, so it never sees the tree in the middle of an
     * update.
     */
    private fun nodes(name: String): List<JsonObject> =
        synchronized(backend.state) { backend.state.fileTree.filter { it["FileName"].asString == name } }

    /**
     * Fails unless exactly one node has the name, which also guards against copies left in other
     * folders.
     */
    private fun node(name: String) = nodes(name).single()

    /** The address the backend gives for a file in the root folder's listing. */
    private fun fullPath(name: String): String =
        (files.supportFragmentManager.findFragmentById(R.id.fileFl) as FileListFragment).files.single { it.fileName == name }.fullPath!!

    /** Runs the main looper with the replies coming in, then one frame (layouts, menus). */
    private fun idle(millis: Long = 3_000) {
        // By default this lets up to 3,000 ms of replies arrive before the extra frame runs.
        AppLauncher.idle(millis)
        // The extra 100 ms on the main looper lets layouts and menus settle after the replies are
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
