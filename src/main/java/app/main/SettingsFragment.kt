/*
 * Builds the settings screen: it inflates a layout, wires one shared click listener to every
 * settings row and fills labels from the view model and preferences. Setup happens in
 * onActivityCreated, which loads maintenance modules, observes the lazy user, starts a schedule
 * refresh and creates the reminder scheduler. The click listener branches on the tapped row's id
 * to open activities, show a language picker, upload a log file, log out or show a schedule
 * dialog. The view model, maintenanceModules, schedule and alarmService are shared between setup
 * and the listener, so the listener relies on setup having run first.
 */
package app.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.android.ext.android.get
import app.prefs.PrefStore
import app.ext.isMaintenance
import app.ext.formatShortTime
import app.ext.initLogger
import app.ext.setGone
import app.ext.setVisible
import app.feature.config.DualActionListener
import app.main.language.LanguageFragment
import net.gotev.uploadservice.protocols.multipart.MultipartUploadRequest
import app.reminder.ReminderAlarmScheduler
import app.util.ui.AppUiUtils
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.data.response.ScheduleResponse
import co.evnero.bossemployee.module.authentication.WelcomeActivity
import co.evnero.bossemployee.module.offlinemode.OfflineModeActivity
import co.evnero.bossemployee.module.settings.about.AboutActivity
import co.evnero.bossemployee.module.settings.changepassword.ChangePasswordActivity
import co.evnero.bossemployee.module.settings.companyprofile.CompanyProfileActivity
import co.evnero.bossemployee.module.settings.profile.ProfileActivity
import co.evnero.bossemployee.module.settings.reminder.ReminderActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SettingsFragment : Fragment() {

  /**
   * Resolved on first access through LazyViewModel; LazyThreadSafetyMode.NONE adds no locking, so
   * it must only be read from one thread, which here is the main thread through lifecycle
   * callbacks and clicks.
   */
  val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE, LazyViewModel(this, null, null))
  /**
   * Holds the stored language code, or an empty string when no preference exists.
   */
  var language: String? = null
  /**
   * Checked by the click listener before opening guarded screens; it is refilled in
   * onActivityCreated.
   */
  val maintenanceModules = arrayListOf<MaintenanceModule>()
  /**
   * Assigned only when context is non-null in onActivityCreated; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var alarmService: ReminderAlarmScheduler
  /**
   * Stays null until assigned elsewhere; while null, tapping the schedule row does nothing.
   */
  var schedule: ScheduleResponse? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.settings_fragment, container, false)
  }

  /**
   * All view lookups use requireView, so this must run after onCreateView has returned the
   * inflated layout.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    requireView().find<Toolbar>(R.id.settingsToolbarTb).apply {
      title = getString(R.string.settings)
    }
    requireView().find<LinearLayout>(R.id.profileLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.companyRl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.offlineModeLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.changePasswordLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.changeLanguageLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.aboutLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.sendLogLl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.logoutLl).setOnClickListener(settingsClickListener)

    requireView().find<LinearLayout>(R.id.scheduleRl).setOnClickListener(settingsClickListener)
    requireView().find<LinearLayout>(R.id.reminderRl).setOnClickListener(settingsClickListener)

    requireView().find<TextView>(R.id.appVersionTv).apply {
      text = buildString {
        append(getString(R.string.app_version))
        append(" ")
        append("5.7.2.1")
      }
    }


    // With a user, the label reads the log_out_as string, a space, then employeeName; with no
    // user, it falls back to log_out_from_app.
    if (viewModel.user != null)
      requireView().find<TextView>(R.id.logOutTv).text = buildString {
        append(getString(R.string.log_out_as))
        append(" ")
        append(viewModel.user!!.employeeName)
      }
    else
      requireView().find<TextView>(R.id.logOutTv).text = getString(R.string.log_out_from_app)

    language = requireContext().getSharedPreferences(
      "co.evnero.bossemployee.pref_language", Context.MODE_PRIVATE
    ).getString("language", null) ?: ""

    // A missing preference becomes an empty string and shows the English label, like "en"; any
    // other code, such as "fr", shows the Bahasa Indonesia label.
    if (language == "" || language == "en") {
      requireView().find<TextView>(R.id.currentLanguageTV).text = getString(R.string.english_default)
    } else {
      requireView().find<TextView>(R.id.currentLanguageTV).text = getString(R.string.bahasa_indonesia)
    }

    val androidID = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
    Log.e("UUID", androidID)

    // Clearing before addAll replaces the list instead of appending, so running setup again does
    // not duplicate modules.
    maintenanceModules.clear()
    maintenanceModules.addAll(viewModel.settingsRepository.getMaintenanceModules())
    updateOfflineIndicator()

    // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed rather
    // than when the fragment is.
    viewModel.lazyUser.observe(viewLifecycleOwner, ScheduleObserver(this))

    // The loading overlay is made visible before the schedule refresh is requested.
    requireView().find<RelativeLayout>(R.id.loadingRl).setVisible()
    viewModel.settingsRepository.refreshSchedule()

    // If context is null, neither the logger nor alarmService is initialised.
    context?.let {
      initLogger(it)
      alarmService = ReminderAlarmScheduler(it)
    }
  }

  /**
   * Uses requireView, so it throws if called while the fragment has no view.
   */
  fun updateOfflineIndicator() {
    if (viewModel.settingsRepository.isOnline) {
      requireView().find<ImageView>(R.id.notifyOfflineIv).setGone()
    } else {
      requireView().find<ImageView>(R.id.notifyOfflineIv).setVisible()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Re-reading isOnline on every resume keeps the indicator current after returning from other
   * screens.
   */
  override fun onResume() {
    super.onResume()
    updateOfflineIndicator()
  }

  /**
   * One listener instance serves every row and branches on the clicked view's id; ids it does not
   * list fall to the empty else branch.
   */
  @SuppressLint("InflateParams")
  val settingsClickListener = View.OnClickListener { view ->
    when (view.id) {
      R.id.profileLl -> {
        // When isMaintenance returns true for the given module code, the click is dropped and no
        // activity starts; the same guard is used for the company, offline mode and password rows.
        if (requireActivity().isMaintenance(maintenanceModules, "41")) return@OnClickListener
        startActivity(Intent(requireContext(), ProfileActivity::class.java))
      }
      R.id.companyRl -> {
        if (requireActivity().isMaintenance(maintenanceModules, "21")) return@OnClickListener
        startActivity(Intent(requireContext(), CompanyProfileActivity::class.java))
      }
      R.id.offlineModeLl -> {
        if (requireActivity().isMaintenance(maintenanceModules, "43")) return@OnClickListener
        startActivity(Intent(requireContext(), OfflineModeActivity::class.java))
      }
      R.id.changePasswordLl -> {
        if (requireActivity().isMaintenance(maintenanceModules, "26")) return@OnClickListener
        startActivity(Intent(requireContext(), ChangePasswordActivity::class.java))
      }
      R.id.changeLanguageLl -> {
        // The picker receives a LanguageSetter built from this fragment as its listener and is
        // shown through parentFragmentManager with no tag.
        LanguageFragment().apply {
          listener = LanguageSetter(this@SettingsFragment)
        }.show(parentFragmentManager, null)
      }
      R.id.aboutLl -> {
        startActivity(Intent(requireContext(), AboutActivity::class.java))
      }
      R.id.reminderRl -> {
        startActivity(Intent(requireContext(), ReminderActivity::class.java))
      }
      // A yes/no dialog is shown; the upload is built in onNegative, and onPositive does nothing.
      R.id.sendLogLl -> {
        AppUiUtils.showYesNoDialog(
          requireContext(),
          R.string.send_log,
          R.string.are_you_sure_you_want_to_send_log,
          object : DualActionListener {
            override fun onPositive() {
            }

            override fun onNegative() {
              // The log path is log/log_0.csv under the app's external files subfolder; if that
              // file is missing, no request is made and nothing is reported.
              val sdCard = context?.getExternalFilesDir("looger")
              val logfile = File(sdCard, "log/log_0.csv")
              if (logfile.exists()) {
                try {
                  // The token is read through the fragment's view context; if the view, the
                  // preferences or the token is null, juga!! below throws and the catch block logs
                  // it.
                  val juga = this@SettingsFragment.view?.context?.getSharedPreferences(
                    "co.evnero.bossemployee.SharedPref.FiveFour",
                    Context.MODE_PRIVATE
                  )?.getString("token", null)
                  val description =
                    "Android 5.7.2.1 50005721 " + Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE + "/5.7.2.1"
                  val dateFormat = SimpleDateFormat("", Locale.US)
                  val cal = Calendar.getInstance()
                  val currentdate = dateFormat.format(cal.time)
                  // Throws when user is null; the exception is caught below, so no upload happens.
                  val username = viewModel.user!!.username
                  val fileName = "Android_" + username + "_" + currentdate + ".csv"
                  // The request URL is the stored base URL followed by api/uploadLog; the log file
                  // is attached under the field name filepath and sent by POST.
                  val uploadRequest = MultipartUploadRequest(requireContext(), (get<PrefStore>().baseUrl ?: "") + "api/uploadLog")
                  uploadRequest.addParameter("APIKEY", juga!!)
                  uploadRequest.addParameter("Description", description)
                  uploadRequest.addParameter("FileName", fileName)
                  uploadRequest.setMethod("POST")
                  uploadRequest.addFileToUpload(logfile.toString(), "filepath")
                  uploadRequest.subscribe(requireContext(), requireActivity(), UploadResultReceiver())
                } catch (exc: Exception) {
                  Log.e("AndroidUploadService", exc.message, exc)
                }
              }
            }
          }, R.string.yes, R.string.no)
      }
      R.id.logoutLl -> {
        Log.d(
          "LOGOUTT",
          "handlePositiveButton: ${viewModel.persistLocalStorage}"
        )

        Log.d("LOGOUTT", "handlePositiveButton: ${viewModel.storedIds?.size}")
        Log.d("LOGOUTT", "handlePositiveButton: ${viewModel.storedIds.isNullOrEmpty()}")
        // The stored alarm ids are captured before the dialog opens; when storedIds is null or
        // empty, arrayIds stays an empty list and no alarms are cancelled.
        var arrayIds = arrayListOf<Int>()
        if (!viewModel.storedIds.isNullOrEmpty()) {
          arrayIds = viewModel.storedIds!!
        }
        AppUiUtils.showYesNoDialog(requireContext(),
          R.string.log_out,
          R.string.are_you_sure_you_want_to_logout,
          object : DualActionListener {
            override fun onPositive() {

            }

            // The repository logout runs first, then each captured alarm is cancelled, then
            // WelcomeActivity is started and the host activity is finished so the user cannot go
            // back to it.
            override fun onNegative() {
              viewModel.settingsRepository.logout()

              Log.d(
                "LOGOUTT",
                "handlePositiveButton: ${viewModel.persistLocalStorage}"
              )
              // Needs alarmService to be initialised; without a context during setup, this line
              // throws.
              arrayIds.forEach { alarmService.cancelAlarm(it) }
              startActivity(Intent(requireContext(), WelcomeActivity::class.java))
              requireActivity().finish()
            }

          }, R.string.yes, R.string.no)
      }


      // The dialog layout is inflated with a null parent because AlertDialog supplies its own
      // container.
      R.id.scheduleRl -> {
        val s = schedule
        if (s != null) {
          val v = layoutInflater.inflate(
            R.layout.layout_schedule_dialog,
            null
          )
          val builder =
            AlertDialog.Builder(requireContext())
              .setView(v)
              .setTitle(R.string.schedule)
              .setIcon(R.drawable.ic_schedule)
              .setCancelable(true)
              .setNegativeButton(R.string.close, DismissClickListener)

          v.find<TextView>(R.id.scheduleNameTv).text = s.scheduleName
          v.find<TextView>(R.id.checkInTv).text = s.checkIn?.formatShortTime()
          v.find<TextView>(R.id.checkOutTv).text = s.checkOut?.formatShortTime()

          val breakTimeLl = v.find<LinearLayout>(R.id.breakTimeLl)
          // The break section is shown only when hasBreakTime is exactly "1"; any other value,
          // including null, hides it.
          if (s.hasBreakTime == "1") {
            v.find<TextView>(R.id.breakInTv).text = s.breakIn?.formatShortTime()
            v.find<TextView>(R.id.breakOutTv).text = s.breakOut?.formatShortTime()
            v.find<TextView>(R.id.breakTimeMinuteTv).text = s.breakTimeMinute
            breakTimeLl.setVisible()
          } else {
            breakTimeLl.setGone()
          }

          val overtimeLl = v.find<LinearLayout>(R.id.overtimeLl)
          // Overtime is hidden only when both flags are "0"; for example, isOvertime "1" with
          // directlyOvertime "0" shows the section. Null times give null text, which a TextView
          // shows as empty.
          if (s.isOvertime == "0" && s.directlyOvertime == "0") {
            overtimeLl.setGone()
          } else {
            v.find<TextView>(R.id.overTimeInTv).text = s.overtimeIn?.formatShortTime()
            v.find<TextView>(R.id.overTimeOutTv).text = s.overtimeOut?.formatShortTime()
            v.find<TextView>(R.id.overtimeMinuteTv).text = s.overtimeMinute
            overtimeLl.setVisible()
          }
          builder.show()
        }
      }
      else -> {
      }
    }
  }

  /**
   * Acts as the lazy initializer: each invoke asks Koin for a HomeViewModel scoped to the owner's
   * ViewModelStore. Because the store keeps the instance, repeated calls for the same owner get
   * the same view model.
   */
  class LazyViewModel(private val owner: ViewModelStoreOwner,
                      qualifier: org.koin.core.qualifier.Qualifier?,
                      parameters: (() -> Any?)?) : () -> HomeViewModel {
    override fun invoke() = owner.getViewModel(
      null, null, HomeViewModel::class, null)
  }

  companion object {
    const val ZERO_INDEX = 0
  }

  /**
   * Holds no state, so this single shared instance can be the close button listener for every
   * schedule dialog.
   */
  object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
      di.dismiss()
    }
  }
}

// Typed shorthand for findViewById
private inline fun <reified T : View> View.find(id: Int): T = findViewById(id)
