/*
 * Drives the app's screens end to end under Robolectric against a backend running in the same
 * process. Each test starts from a Splash launch or a login. start() boots the backend and grants
 * camera, location and storage permissions before every test, and stop() shuts it down afterwards.
 * Tests move between screens by tapping views and following the activity each tap started. They
 * check both what the screens show and what the backend stored, copying records under the state's
 * lock where they read them. The private helpers at the end pick popup-menu items, dialog list
 * items and field texts, and every test relies on them.
 */
package app.home

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import app.auth.register.HowItWorksBottomSheet
import app.prefs.PrefStore
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.firebase.MessagingService
import co.evnero.bossemployee.module.absence.AbsenceActivity
import co.evnero.bossemployee.module.authentication.LoginActivity
import co.evnero.bossemployee.module.authentication.RegisterFormActivity
import co.evnero.bossemployee.module.authentication.RegisterQrCodeActivity
import co.evnero.bossemployee.module.authentication.WelcomeActivity
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.bulletin.PreviewBulletinActivity
import co.evnero.bossemployee.module.home.NewsPreviewActivity
import co.evnero.bossemployee.module.home.favorites.FavoritesActivity
import co.evnero.bossemployee.module.settings.about.AboutActivity
import co.evnero.bossemployee.module.settings.changepassword.ChangePasswordActivity
import co.evnero.bossemployee.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bossemployee.module.settings.profile.ProfileActivity
import co.evnero.bossemployee.module.settings.reminder.AlarmReceiver
import co.evnero.bossemployee.module.settings.reminder.ReminderActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Welcome's language and sheet, registration, the version check, Home's news, bulletin, announcement and favourites,
 * the Settings rows, reminders and a bulletin push, each from the app's start against the stand-in backend.
 */
@RunWith(HostRunner::class)
class HomeSettingsTest {

    /**
     * Assigned in start() before each test and stopped in stop(). Tests read and change its state
     * directly to seed data and to check what the app sent.
     */
    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        // Granted up front so screens that need the camera, location or storage go ahead without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun welcomeChoosesIndonesianWhichTheScreensShowAndShowsHowItWorks() {
        // The cast fails the test if the Splash screen leads anywhere but Welcome.
        val welcome = AppLauncher.follow(AppLauncher.launch(SplashActivity::class.java)) as WelcomeActivity
        welcome.findViewById<View>(R.id.howBt).performClick()
        // Idling lets the bottom sheet's fragment transaction run before the sheet is looked up.
        // single fails if there is no such fragment or more than one.
        AppLauncher.idle(300)
        val sheet = welcome.supportFragmentManager.fragments.single { it is HowItWorksBottomSheet } as HowItWorksBottomSheet
        // describe renders the view tree as text with each label in double quotes, so matching the
        // quoted label checks the whole text rather than part of a longer one.
        assertTrue(AppLauncher.describe(sheet.requireView()).contains("\"Got it\""))
        sheet.requireView().findViewById<View>(R.id.gotItBt).performClick()
        AppLauncher.idle(300)

        welcome.findViewById<View>(R.id.languageTv).performClick()
        // The choice is read back from the PrefStore in Koin's global container as a locale code.
        pickFromPopup(R.id.languageIndonesian)
        assertEquals("in_ID", GlobalContext.get().get<PrefStore>().language)

        // The screens opened next (the recreated Welcome, the main screen after logging in) are in Indonesian.
        val again = AppLauncher.launch(WelcomeActivity::class.java)
        // These labels come from the Indonesian resources, so they match only if the newly
        // launched Welcome picked up the stored language.
        assertEquals("Masuk", text(again, R.id.loginBt))
        assertEquals("Daftar", text(again, R.id.registerBt))
        assertEquals("Bahasa Indonesia", text(again, R.id.languageTv))
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // The first and fifth tabs are checked. Page 4 opened below is the Settings page, whose
        // current-language label must also be in the chosen language.
        val navigation = main.findViewById<BottomNavigationView>(R.id.mainBottomNavView).menu
        assertEquals("Beranda", navigation.getItem(0).title.toString())
        assertEquals("Pengaturan", navigation.getItem(4).title.toString())
        assertEquals("Bahasa Indonesia", AppLauncher.openPage(main, 4).findViewById<TextView>(R.id.currentLanguageTV).text.toString())
    }

    @Test
    fun registeringByTheCompanysQrCodeAddsAnEmployeeWhoCanLogIn() {
        // Both providers are switched off so the scan screen first asks the user to turn location
        // on.
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { locations.setProviderEnabled(it, false) }
        val welcome = AppLauncher.follow(AppLauncher.launch(SplashActivity::class.java)) as WelcomeActivity
        welcome.findViewById<View>(R.id.registerBt).performClick()
        val scan = AppLauncher.follow(welcome) as RegisterQrCodeActivity
        AppLauncher.idle(500)
        // Location is off: the user goes to its settings, turns it on and comes back to a scanner.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        // The positive button opens the system location settings, which the host records as a
        // started activity instead of showing it.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(scan).nextStartedActivity.action)
        // With a position now supplied, the pause and resume below act as the user coming back
        // from settings, and the screen checks location again.
        AppLauncher.standAt(-6.1750, 106.8232)
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(scan); callActivityOnResume(scan) }
        AppLauncher.idle(500)
        // One child in the camera frame means the scanner view has been added.
        assertEquals(1, scan.findViewById<FrameLayout>(R.id.cameraFl).childCount)
        // The code's text is handed to the screen as a scan result, as a camera decode would
        // deliver it.
        scan.handleResult(Result("register-C001-3b7e1d", null, null, BarcodeFormat.QR_CODE))
        val form = AppLauncher.follow(scan) as RegisterFormActivity

        // A small 40 × 40 JPEG is written to the form's cache so the photo result below points at
        // a real file.
        val photo = File(form.cacheDir, "me.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The form receives a picked photo as if a picker had returned with request code 2, with
        // both the URI and the file path extra.
        shadowOf(form).callOnActivityResult(2, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)).putExtra("extra.file_path", photo.path))
        type(form, R.id.usernameXEt, "rina2026")
        type(form, R.id.passwordXEt, "rina123")
        type(form, R.id.rePasswordXEt, "rina123")
        type(form, R.id.employeeIDXEt, "EMP-003")
        type(form, R.id.nameXEt, "Rina Kusuma")
        type(form, R.id.emailXEt, "rina@example.com")
        form.findViewById<View>(R.id.birthDateTv).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate takes a zero-based month, so 2 is the third month, saved below as 03 in
        // BirthDate.
        picker.updateDate(1995, 2, 14)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        // Each choose taps a picker row and selects the dialog item whose text is exactly the one
        // given.
        choose(form, R.id.genderTv, "Female")
        choose(form, R.id.branchTv, "Warehouse")
        choose(form, R.id.departmentTv, "Logistics")
        choose(form, R.id.divisionTv, "Warehouse")
        choose(form, R.id.positionTv, "Warehouse Lead")
        // Save is asserted enabled before the tap, so an unfilled field fails here rather than
        // silently at the tap.
        assertTrue(form.findViewById<View>(R.id.toolbarSaveBt).isEnabled)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals(form.getString(R.string.register_success), message(latestDialog()))

        // The record is deep-copied under the state's lock, so its fields are read from a
        // snapshot.
        val rina = synchronized(backend.state) { backend.state.employees["rina2026"]!!.deepCopy() }
        assertEquals("C001", rina.get("CompanyID").asString)
        assertEquals("2", rina.get("BranchNo").asString)
        assertEquals("Warehouse Lead", rina.get("PositionName").asString)
        assertEquals("1995-03-14", rina.get("BirthDate").asString)
        // IsMale is 0 for the Female choice. The photo's upload is looked up by the number stored
        // in IconID.
        assertEquals("0", rina.get("IsMale").asString)
        assertNotNull(backend.state.uploads[rina.get("IconID").asString.toInt()])
        // The new account's credentials must reach the main screen.
        assertTrue(AppLauncher.logIn("rina2026", "rina123") is MainActivity)
    }

    @Test
    fun anOlderBuildIsOfferedTheUpdateAndARequiredUpdateBlocks() {
        // Changing the build number the backend reports makes the Splash's version check offer an
        // update. setup() keeps the controller so this Splash can be torn down later.
        synchronized(backend.state) { backend.state.appVersion.addProperty("BuildNumber", "50005800") }
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = first.get()
        AppLauncher.idle()
        val offer = latestDialog()
        assertEquals(splash.getString(R.string.update_available_message), message(offer))
        // Declining with the negative button lets the Splash carry on to Welcome.
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(AppLauncher.follow(splash) is WelcomeActivity)
        // The first Splash is taken through the rest of its lifecycle before the second launch.
        first.pause().stop().destroy()

        // Setting minimumBuildNumber to the same value makes the update required. The dialog then
        // has no visible negative button, and its positive button opens the store page and
        // finishes the Splash.
        backend.state.minimumBuildNumber = 50005800
        val blocked = AppLauncher.launch(SplashActivity::class.java)
        AppLauncher.idle()
        val required = latestDialog()
        assertFalse(required.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        required.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        val store = shadowOf(blocked).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link must carry the application's id.
        assertTrue(store.dataString!!.contains("co.evnero.bossemployee"))
        assertTrue(blocked.isFinishing)
    }

    @Test
    fun homeShowsTheNewsTheAnnouncementOnceADayAndTheBulletin() {
        // Setting isshow to 1 on the seeded announcement makes Home show it in a dialog.
        synchronized(backend.state) { backend.state.announcement.addProperty("isshow", "1") }
        // The start-up's version check gives the news URL.
        AppLauncher.follow(AppLauncher.launch(SplashActivity::class.java))
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val home = AppLauncher.openPage(main, 0)
        AppLauncher.idle()
        // The rendered text is also the assertion's message, so a failure shows what the list
        // held.
        val news = AppLauncher.describe(home.findViewById(R.id.newsRv))
        assertTrue(news, news.contains("Five tips for clocking on time") && news.contains("Planning your year-end leave"))
        // The announcement is the newest dialog. Its positive button stores today's date in
        // PrefStore.
        val announcement = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        announcement.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
        // Formatted with Locale.US so the digits match the stored yyyy-MM-dd string whatever the
        // default locale is.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        assertEquals(today, GlobalContext.get().get<PrefStore>().announcementDate)
        // After a same-day refresh, the newest dialog is still the dismissed announcement. Its not
        // showing means no second announcement appeared.
        AppLauncher.pullToRefresh(home.findViewById<SwipeRefreshLayout>(R.id.homeRefreshSrl))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val companyNews = home.findViewById<RecyclerView>(R.id.newsCompanyRv)
        // follow reads the start from the main activity, which hosts the Home fragment.
        companyNews.getChildAt(0).performClick()
        val preview = AppLauncher.follow(main) as NewsPreviewActivity
        AppLauncher.idle(300)
        assertTrue(AppLauncher.describe(preview.findViewById(R.id.previewNewsRv)).contains("The Jakarta store opens at 9 on Saturdays."))

        // The bulletin preview is launched on its own, with no extras.
        val bulletin = AppLauncher.launch(PreviewBulletinActivity::class.java)
        AppLauncher.idle()
        val rows = AppLauncher.describe(bulletin.findViewById(R.id.previewBulletinRv))
        // The seeded bulletin must show with its body and company name. A row titled New dispatch
        // hours must not appear.
        assertTrue(rows, rows.contains("Year-end stock count") && rows.contains("Every branch counts its stock on 30 December.")
                && rows.contains("Example Trading Co.") && !rows.contains("New dispatch hours"))
    }

    @Test
    fun aFavouriteChosenInFavoritesOpensFromHome() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        val home = AppLauncher.openPage(main, 0)
        // The edit link on Home opens Favorites.
        home.findViewById<View>(R.id.favoritesEditTv).performClick()
        val favorites = AppLauncher.follow(main) as FavoritesActivity
        val modules = favorites.findViewById<RecyclerView>(R.id.favoritesRv)
        // Tapping the first module's header shows its features. The first feature is then tapped
        // to add it as a favourite.
        modules.getChildAt(0).findViewById<View>(R.id.favModuleLl).performClick()
        AppLauncher.idle(300)
        modules.getChildAt(0).findViewById<RecyclerView>(R.id.favModuleRv).getChildAt(0).performClick()
        AppLauncher.idle(300)
        favorites.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle(300)
        // Saving finishes Favorites, returning to Home.
        assertTrue(favorites.isFinishing)

        val pager = home.findViewById<ViewPager>(R.id.favoritesVp)
        // The quoted absence label must be on the pager, and its first slot must open the absence
        // screen.
        assertTrue(AppLauncher.describe(pager).contains("\"" + main.getString(R.string.absence) + "\""))
        pager.findViewById<View>(R.id.favOrder1Rl).performClick()
        assertTrue(AppLauncher.follow(main) is AbsenceActivity)
    }

    @Test
    fun settingsShowsProfileCompanyScheduleAndVersionChangesThePasswordSendsTheLogAndLogsOut() {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        // Each Settings row tapped below starts a screen, which follow reads from the main
        // activity.
        val settings = AppLauncher.openPage(main, 4)
        settings.findViewById<View>(R.id.profileLl).performClick()
        val profile = AppLauncher.follow(main) as ProfileActivity
        AppLauncher.idle()
        assertEquals("Alice Santoso", text(profile, R.id.nameTv))
        settings.findViewById<View>(R.id.companyRl).performClick()
        val company = AppLauncher.follow(main) as CompanyProfileActivity
        AppLauncher.idle()
        assertEquals("Example Trading Co.", text(company, R.id.companyNameTv))
        settings.findViewById<View>(R.id.aboutLl).performClick()
        val about = AppLauncher.follow(main) as AboutActivity
        // The version text also serves as the failure message, so a mismatch shows what was
        // displayed.
        assertTrue(text(about, R.id.versionTv), text(about, R.id.versionTv).contains("5.7.2.1"))

        settings.findViewById<View>(R.id.scheduleRl).performClick()
        // The schedule row opens a dialog rather than a screen. It is dismissed so the next
        // latestDialog is the one the password screen raises.
        val schedule = latestDialog()
        assertEquals("Office Hours", schedule.findViewById<TextView>(R.id.scheduleNameTv)!!.text.toString())
        assertEquals("08:00", schedule.findViewById<TextView>(R.id.checkInTv)!!.text.toString())
        schedule.dismiss()

        settings.findViewById<View>(R.id.changePasswordLl).performClick()
        val password = AppLauncher.follow(main) as ChangePasswordActivity
        type(password, R.id.oldPasswordXet, "wrong1")
        type(password, R.id.newPasswordXet, "alice456")
        type(password, R.id.rePasswordXet, "alice456")
        password.findViewById<View>(R.id.saveBt).performClick()
        AppLauncher.idle()
        // A wrong old password is refused with this message, and the backend keeps the old
        // password.
        assertEquals("The old password is wrong.", message(latestDialog()))
        assertEquals("alice123", backend.state.passwords["alice"])
        // Only the old password is retyped. The new and repeated fields keep their earlier values.
        type(password, R.id.oldPasswordXet, "alice123")
        password.findViewById<View>(R.id.saveBt).performClick()
        AppLauncher.idle()
        assertEquals("alice456", backend.state.passwords["alice"])

        // The app's own log (its module checks above) goes to the address setting.
        settings.findViewById<View>(R.id.sendLogLl).performClick()
        // Confirms sending the log.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // single fails unless exactly one log reached the backend. It is copied under the lock
        // before being read.
        val log = synchronized(backend.state) { backend.state.sentLogs.single().deepCopy() }
        assertEquals("alice", log.get("UserName").asString)
        assertTrue(log.get("Content").asString.contains("ModuleNo 41"))

        settings.findViewById<View>(R.id.logoutLl).performClick()
        // Confirming logout must return to Welcome and leave the backend with no session.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertTrue(AppLauncher.follow(main) is WelcomeActivity)
        assertTrue(backend.state.sessions.isEmpty())
    }

    @Test
    fun aCheckInReminderIsSetForTodayAndItsAlarmNotifiesAndReArms() {
        // A device stops the main screen under the reminder screen (this host leaves it resumed), so its Settings
        // page no longer takes the schedule list the reminder screen asks for.
        val login = AppLauncher.launch(LoginActivity::class.java)
        // The login is driven by hand so MainActivity can be built from the intent it started. The
        // test then holds that controller and can pause and stop it.
        type(login, R.id.usernameXet, "alice")
        type(login, R.id.passwordXet, "alice123")
        login.findViewById<View>(R.id.loginBt).performClick()
        AppLauncher.idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup()
        AppLauncher.openPage(main.get(), 4).findViewById<View>(R.id.reminderRl).performClick()
        AppLauncher.idle()
        // The main screen is stopped after the reminder row is tapped and before the reminder
        // screen opens, as the comment above describes for a device.
        main.pause().stop()
        val reminder = AppLauncher.follow(main.get()) as ReminderActivity
        AppLauncher.idle()
        reminder.findViewById<View>(R.id.checkInV).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val now = Calendar.getInstance()
        // The picker is set to the current hour and minute so the alarm falls on today.
        dialog.findViewById<TimePicker>(R.id.timePicker).apply { hour = now.get(Calendar.HOUR_OF_DAY); minute = now.get(Calendar.MINUTE) }
        val days = listOf(R.id.sunCb, R.id.monCb, R.id.tueCb, R.id.wedCb, R.id.thuCb, R.id.friCb, R.id.satCb)
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one indexes the list. A
        // Wednesday, 4, ticks wedCb at index 3.
        dialog.findViewById<CheckBox>(days[now.get(Calendar.DAY_OF_WEEK) - 1]).isChecked = true
        dialog.findViewById<View>(R.id.saveTv).performClick()
        AppLauncher.idle(300)
        assertEquals("Reminder saved", ShadowToast.getTextOfLatestToast())
        assertTrue(reminder.findViewById<SwitchCompat>(R.id.checkInSc).isChecked)

        val alarms = shadowOf(reminder.getSystemService(AlarmManager::class.java))
        // single means one alarm for the one day ticked.
        val alarm = alarms.scheduledAlarms.single()
        // The alarm's saved intent is delivered to the receiver directly, as if the alarm had gone
        // off.
        val fired = shadowOf(alarm.operation).savedIntent
        AlarmReceiver().onReceive(reminder, fired)
        val notification = shadowOf(reminder.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Check In Reminder", notification.extras.getString("android.title"))
        // Re-arming must add 7 × 24 × 3,600,000 = 604,800,000 ms, one week, to the fired alarm's
        // time.
        assertEquals(alarm.triggerAtTime + 7 * 24 * 3600_000L, alarms.nextScheduledAlarm!!.triggerAtTime)

        // A check-out reminder on every day of the week.
        reminder.findViewById<View>(R.id.checkOutV).performClick()
        val everyDay = ShadowDialog.getLatestDialog()
        everyDay.findViewById<TimePicker>(R.id.timePicker).apply { hour = 17; minute = 30 }
        // Every day's box is ticked.
        days.forEach { everyDay.findViewById<CheckBox>(it).isChecked = true }
        everyDay.findViewById<View>(R.id.saveTv).performClick()
        AppLauncher.idle(300)
        // Saving closes the dialog and writes the chosen time into the check-out row.
        assertFalse(everyDay.isShowing)
        assertEquals("17:30", text(reminder, R.id.checkOutTimeTv))
        assertEquals(7, alarms.scheduledAlarms.size)

        // From the schedule: each day's check-in, break and check-out reminders at the schedule's times.
        reminder.findViewById<CheckBox>(R.id.useScheduleCb).performClick()
        AppLauncher.idle()
        assertEquals("08:00", text(reminder, R.id.checkInTimeTv))
        assertEquals("17:00", text(reminder, R.id.checkOutTimeTv))
        assertEquals(28, alarms.scheduledAlarms.size)
    }

    @Test
    fun thePushTokenReachesTheBackendAndABulletinPushPostsTheNotificationThatOpensTheMainScreen() {
        // Firebase's token task answers Home's listener as the host would; Home sends it with the home data.
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 0)
        // The Home fragment is taken from the main activity's fragment manager. single fails if
        // none or several are attached.
        val home = main.supportFragmentManager.fragments.single { it is HomeFragment } as HomeFragment
        // onSuccess is called with a token directly. After idling, the backend's only session must
        // hold it as the device's RegisterID.
        UuidSuccessListener<String>(home).onSuccess("fcm-token-alice")
        AppLauncher.idle()
        assertEquals("fcm-token-alice", backend.state.sessions.values.single().device["RegisterID"])

        // setupService creates the service and runs its onCreate.
        val service = Robolectric.setupService(MessagingService::class.java)
        // The data payload's custom_notification is a JSON string with isBulletin set to 1 and the
        // text to show as body.
        service.onMessageReceived(RemoteMessage.Builder("boss@fcm")
            .addData("custom_notification", "{\"isBulletin\":\"1\",\"body\":\"Year-end stock count\"}").build())
        val manager = service.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Year-end stock count", notification.extras.getString("android.text"))
        // The channel's name is read from the manager, as the notification holds only the
        // channel's id.
        assertEquals("Bulletin", manager.getNotificationChannel(notification.channelId).name)
        // The content intent's saved intent must target MainActivity.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }

    /** Taps an item of the appcompat popup menu just shown (its list is the newest window's). */
    private fun pickFromPopup(itemId: Int) {
        AppLauncher.idle(300)
        val windows = WindowManagerGlobal.getInstance()
        // Every window root is searched. last() takes the newest window holding a list, which is
        // the popup just opened, and throws if none holds one.
        val list = windows.viewRootNames.map { windows.getRootView(it) }.mapNotNull { listView(it) }.last()
        // single requires exactly one menu item with this id.
        val position = (0 until list.adapter.count).single { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        // Passing the adapter's own item id runs the popup's item listener as a real tap would.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        AppLauncher.idle(500)
    }

    /**
     * A depth-first search that returns the first ListView under the view, or null.
     */
    private fun listView(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listView(view.getChildAt(it)) }
        else -> null
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * setText also runs the field's text watchers, as typing would.
     */
    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /** Taps a picker row and the dialog item with this text. */
    private fun choose(activity: Activity, id: Int, item: String) {
        activity.findViewById<View>(id).performClick()
        val list = latestDialog().listView
        // single fails if no item or more than one item carries the text.
        list.performItemClick(null, (0 until list.adapter.count).single { list.adapter.getItem(it) == item }, 0)
        // A short idle lets the dialog close and the choice reach the form.
        AppLauncher.idle(100)
    }
}
