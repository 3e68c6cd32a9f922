/*
 * A home-screen app widget that walks the user through a clocking action as a small state machine
 * kept in companion-object fields. Each tap comes back to this provider as a broadcast whose
 * action is a LogType name, a WidgetState name, or "prev"/"next". onReceive moves widgetState
 * (MAIN_MENU, then CONFIRMATION, then CHECK_BRANCH) and pageIndex, starts WidgetJobIntentService
 * when a step needs background work, and then redraws every placed widget. updateWidget builds the
 * whole RemoteViews from that shared state plus today's clockings read from shared preferences.
 * Job results come back through onResult, which stores or clears pendingResult and redraws again,
 * so all placed widgets share one page and one flow for the life of the process.
 */
package co.evnero.bossemployee.module.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import app.clocking.callback2.ResultCallbackReceiver
import app.feature.config.FeatureConfig
import com.bumptech.glide.Glide as GlideApp
import app.prefs.ClockingListType
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.helper.enums.WidgetState
import co.evnero.bossemployee.module.authentication.splash.SplashActivity
import co.evnero.bossemployee.module.clocking.ClockingActivity
import com.bumptech.glide.request.target.AppWidgetTarget
import com.google.gson.Gson
import java.util.Locale

/**
 * Serves both as the widget provider and as the listener that ResultCallbackReceiver calls back
 * with job results, so one instance can start a job and later handle its outcome.
 */
class ClockingWidget : AppWidgetProvider(), ResultCallbackReceiver.ResultListener {
    /**
     * Set once by initContentObserver from the broadcast's context. onResult gets no Context of
     * its own, so it uses this value to show toasts and redraw widgets.
     */
    var appContext: Context? = null
    /**
     * Created lazily and handed to WidgetJobIntentService so the job can post its result back to
     * onResult on this instance. Unlike the companion fields, this is per-instance state.
     */
    var contentObserver: ResultCallbackReceiver? = null

    companion object {
        /**
         * True from the moment a job is started until onResult runs. updateWidget shows the
         * spinner overlay while it is set.
         */
        var loading = false
        /**
         * The success bundle from the first job run, holding branch, time and location extras.
         * CHECK_BRANCH rendering and the second job run both read it, and it is cleared on reset
         * or on a "No" answer.
         */
        var pendingResult: Bundle? = null
        /**
         * The clocking action the user tapped on the main menu. The confirmation text shows it,
         * and it is passed to the job; it stays null outside an active flow.
         */
        var pendingLogType: LogType? = null

        /**
         * The selected page, kept within 0..2 by the bounds checks in onReceive: 0 is check
         * in/out, 1 is break out/in, 2 is overtime in/out.
         */
        var pageIndex: Int = 0

        /**
         * The current step of the flow. It decides both which layout updateWidget shows and which
         * broadcast actions onReceive acts on.
         */
        var widgetState = WidgetState.MAIN_MENU

        /**
         * Copies seven string extras from the job result into an intent that opens
         * ClockingActivity, so the app can finish the clocking with the branch and location the
         * job found.
         */
        fun createClockingPendingIntent(context: Context, result: Bundle): PendingIntent {
            val intent = Intent(context, ClockingActivity::class.java)
            intent.apply {
                putExtra("logType", result.getString("logType"))
                putExtra("branchName", result.getString("branchName"))
                putExtra("branchNo", result.getString("branchNo"))
                putExtra("time", result.getString("time"))
                putExtra("timezone", result.getString("timezone"))
                putExtra("latitude", result.getString("latitude"))
                putExtra("longitude", result.getString("longitude"))
            }
            // FLAG_UPDATE_CURRENT makes a later call with the same request code and intent replace
            // the stored extras, so the activity never opens with an earlier result's values.
            return PendingIntent.getActivity(
                context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        /**
         * Builds an explicit broadcast back to this provider that carries the given action. Every
         * caller passes request code 0, but pending intents are told apart by action, so "next",
         * "prev" and each state or log-type name get distinct intents.
         */
        fun createBroadcastPendingIntent(context: Context, action: String?): PendingIntent {
            val intent = Intent(context, ClockingWidget::class.java)
            intent.action = action
            return PendingIntent.getBroadcast(
                context, 0, intent, 0
            )
        }

        /**
         * Rebuilds the full RemoteViews on every call, because updateAppWidget replaces the
         * previous views. Every visibility, text and click target the current state needs must
         * therefore be set again each time.
         */
        fun updateWidget(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int
        ) {
            // Parallel to the drawable list below and matched by position: index 0 is the logo and
            // indexes 1 and 2 are the in and out icons.
            val widgetIconImages = listOf(
                R.id.widgetIconImage,
                R.id.inImage,
                R.id.outImage
            )

            // Chooses the icon set by page. For example, pageIndex 2 gives inImage the overtime-in
            // icon and outImage the overtime-out icon, and any page other than 1 or 2 gets the
            // check-in and check-out set.
            val widgetIconImageResources: List<Int> = ClockingWidget.pageIndex.let {
                when (it) {
                    1 -> listOf(
                        R.drawable.ic_widget_logo,
                        R.drawable.ic_widget_breakout,
                        R.drawable.ic_widget_breakin
                    )
                    2 -> listOf(
                        R.drawable.ic_widget_logo,
                        R.drawable.ic_widget_overtimein,
                        R.drawable.ic_widget_overtimeout
                    )
                    else -> listOf(
                        R.drawable.ic_widget_logo,
                        R.drawable.ic_widget_checkin,
                        R.drawable.ic_widget_checkout
                    )
                }
            }

            val views = RemoteViews(context.packageName, R.layout.clocking_widget)

            // indexOf maps each view id to its drawable by position, which requires the three ids
            // to be distinct. Glide loads each bitmap asynchronously, and its AppWidgetTarget
            // pushes the image into the widget when the load finishes, which can happen after the
            // updateAppWidget call at the end.
            widgetIconImages.map {
                GlideApp
                    .with(context.applicationContext)
                    .asBitmap()
                    .load(widgetIconImageResources[widgetIconImages.indexOf(it)])
                    .into(
                        AppWidgetTarget(
                            context,
                            it,
                            views,
                            appWidgetId
                        )
                    )
            }

            // set loading layout
            if (loading) {
                // Shows the spinner over the widget while a job is running; the flag is cleared in
                // onResult.
                views.setViewVisibility(R.id.widgetLoading, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.widgetLoading, View.GONE)
            }

            // Reads today's clockings, stored as JSON under "todayClocking". If the key is
            // missing, getString returns null and Gson returns null for null input, so every
            // lookup below guards against a null list.
            val gson = Gson()
            val sharedPref =
                context.applicationContext.getSharedPreferences("co.evnero.bossemployee.SharedPref.FiveFour",
                    Context.MODE_PRIVATE)
            val todayClocking =
                gson.fromJson<List<Clocking>>(sharedPref?.getString("todayClocking", null),
                    ClockingListType().type)

            // Only these three states draw anything here. Any other state leaves the views as the
            // layout defines them, with no click targets set in this pass.
            when (widgetState) {
                WidgetState.CONFIRMATION -> {
                    views.setViewVisibility(R.id.clockingLayout, View.GONE)
                    views.setViewVisibility(R.id.confirmationLayout, View.VISIBLE)

                    // Turns the log type name into words. For example, BREAK_OUT becomes "break
                    // out" and then "Break out", giving "Are you sure you want to Break out?".
                    views.setTextViewText(
                        R.id.widgetConfirmationText,
                        "Are you sure you want to ${
                            pendingLogType
                                .toString()
                                .replace("_", " ")
                                .toLowerCase(Locale.ROOT)
                                .capitalize(Locale.ROOT)
                        }?"
                    )
                    // Yes sends CHECK_BRANCH, which onReceive handles only while in CONFIRMATION
                    // by starting the first job run.
                    views.setOnClickPendingIntent(
                        R.id.widgetOptionYes,
                        createBroadcastPendingIntent(
                            context,
                            WidgetState.CHECK_BRANCH.toString()
                        )
                    )
                    // No sends MAIN_MENU, which makes onReceive drop the pending log type and
                    // return to the menu.
                    views.setOnClickPendingIntent(
                        R.id.widgetOptionNo,
                        createBroadcastPendingIntent(
                            context,
                            WidgetState.MAIN_MENU.toString()
                        )
                    )
                }
                // This step depends on pendingResult, which onResult stores just before it
                // switches to this state.
                WidgetState.CHECK_BRANCH -> {
                    views.setViewVisibility(R.id.clockingLayout, View.GONE)
                    views.setViewVisibility(R.id.confirmationLayout, View.VISIBLE)
                    // A branchNo of "-1" in the job result marks a position outside every allowed
                    // branch, as the text shown to the user says; any other value takes the
                    // in-branch questions.
                    if (ClockingWidget.pendingResult!!.get("branchNo") == "-1") {
                        views.setTextViewText(
                            R.id.widgetConfirmationText,
                            "You are not inside any allowed branch, do you want to do clocking outside allowed branch?"
                        )
                        // Yes hands the result to ClockingActivity so the user can clock in the
                        // app even though they are outside an allowed branch.
                        views.setOnClickPendingIntent(
                            R.id.widgetOptionYes,
                            createClockingPendingIntent(
                                context,
                                ClockingWidget.pendingResult!!
                            )
                        )
                        // No returns to the menu, and onReceive also drops pendingResult on this
                        // action.
                        views.setOnClickPendingIntent(
                            R.id.widgetOptionNo,
                            createBroadcastPendingIntent(
                                context,
                                WidgetState.MAIN_MENU.toString()
                            )
                        )
                    } else {
                        // Inside a branch, the user chooses between finishing in the app, with a
                        // selfie or a remark, and clocking directly from the widget.
                        views.setTextViewText(
                            R.id.widgetConfirmationText,
                            "Do you want to take a selfie or write a remark?"
                        )
                        // Yes opens ClockingActivity with the branch result so the selfie or
                        // remark can be added there.
                        views.setOnClickPendingIntent(
                            R.id.widgetOptionYes,
                            createClockingPendingIntent(
                                context,
                                ClockingWidget.pendingResult!!
                            )
                        )
                        // No sends CLOCK, which onReceive in CHECK_BRANCH turns into a second job
                        // run that receives pendingResult.
                        views.setOnClickPendingIntent(
                            R.id.widgetOptionNo,
                            createBroadcastPendingIntent(
                                context,
                                WidgetState.CLOCK.toString()
                            )
                        )

                    }
                }
                // The main menu: the logo opens the app, and the in and out buttons, arrows and
                // times depend on pageIndex.
                WidgetState.MAIN_MENU -> {
                    views.setViewVisibility(R.id.clockingLayout, View.VISIBLE)
                    views.setViewVisibility(R.id.confirmationLayout, View.GONE)
                    // Reuses request code 1 from createClockingPendingIntent, but the target
                    // component differs, so the two pending intents do not replace each other.
                    views.setOnClickPendingIntent(
                        R.id.widgetIconImage, PendingIntent.getActivity(
                            context, 1,
                            Intent(context, SplashActivity::class.java), 0
                        )
                    )
                    // Each page sets its own labels, actions, arrow icons and times. The first
                    // page and the last page leave the grey arrow without a click target, so
                    // paging cannot go past 0 or 2 from the widget.
                    when (pageIndex) {
                        1 -> {
                            views.setTextViewText(R.id.inLogName, "Break Out")
                            views.setTextViewText(R.id.outLogName, "Break In")

                            // The in and out taps send the LogType name as the action, which
                            // onReceive turns into CONFIRMATION while in MAIN_MENU.
                            views.setOnClickPendingIntent(
                                R.id.inLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.BREAK_OUT.toString()
                                )
                            )
                            views.setOnClickPendingIntent(
                                R.id.outLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.BREAK_IN.toString()
                                )
                            )

                            // Page 1 has both neighbours, so both arrows use the white icon and
                            // both get click targets.
                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_left_white_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetLeftArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )
                            views.setOnClickPendingIntent(
                                R.id.widgetLeftArrowIcon,
                                createBroadcastPendingIntent(context, "prev")
                            )

                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_right_white_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetRightArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )
                            views.setOnClickPendingIntent(
                                R.id.widgetRightArrowIcon,
                                createBroadcastPendingIntent(context, "next")
                            )

                            // Find breakOut and breakIn time for today clocking
                            var breakOutClocking: Clocking? = null
                            if (todayClocking != null) {
                                // Takes the earliest break-out of the day, because find returns
                                // the first match in list order.
                                breakOutClocking = todayClocking.find {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.BREAK_OUT]
                                }
                            }
                            var breakInClocking: Clocking? = null
                            if (todayClocking != null) {
                                // Takes the latest break-in, because findLast returns the last
                                // match in list order.
                                breakInClocking = todayClocking.findLast {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.BREAK_IN]
                                }
                            }

                            // Keeps the clock part of logDate: the text after the first space, cut
                            // to five characters. For example, "<date> 09:15:30" shows as "09:15".
                            if (breakOutClocking != null) {
                                views.setTextViewText(
                                    R.id.inTime,
                                    breakOutClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                // A placeholder shown when today has no clocking of this type.
                                views.setTextViewText(R.id.inTime, "- - : - -")
                            }
                            if (breakInClocking != null) {
                                views.setTextViewText(
                                    R.id.outTime,
                                    breakInClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                views.setTextViewText(R.id.outTime, "- - : - -")
                            }
                        }
                        // The overtime page is the last page, so its right arrow is grey and gets
                        // no click target.
                        2 -> {
                            views.setTextViewText(R.id.inLogName, "Overtime In")
                            views.setTextViewText(R.id.outLogName, "Overtime Out")

                            views.setOnClickPendingIntent(
                                R.id.inLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.OVERTIME_IN.toString()
                                )
                            )
                            views.setOnClickPendingIntent(
                                R.id.outLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.OVERTIME_OUT.toString()
                                )
                            )

                            // The left arrow returns to page 1.
                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_left_white_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetLeftArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )
                            views.setOnClickPendingIntent(
                                R.id.widgetLeftArrowIcon,
                                createBroadcastPendingIntent(context, "prev")
                            )

                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_right_grey_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetRightArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )

                            // Find overtimeIn and overtimeOut time for today clocking
                            var overtimeInClocking: Clocking? = null
                            if (todayClocking != null) {
                                // The pairing differs from the break page: this page takes the
                                // last overtime-in but the first overtime-out of the list.
                                overtimeInClocking = todayClocking.findLast {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.OVERTIME_IN]
                                }
                            }
                            var overtimeOutClocking: Clocking? = null
                            if (todayClocking != null) {
                                overtimeOutClocking = todayClocking.find {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.OVERTIME_OUT]
                                }
                            }

                            // The same logDate slicing as above: the second space-separated part,
                            // limited to its first five characters.
                            if (overtimeInClocking != null) {
                                views.setTextViewText(
                                    R.id.inTime,
                                    overtimeInClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                // A placeholder shown when no overtime-in is recorded today.
                                views.setTextViewText(R.id.inTime, "- - : - -")
                            }
                            if (overtimeOutClocking != null) {
                                views.setTextViewText(
                                    R.id.outTime,
                                    overtimeOutClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                views.setTextViewText(R.id.outTime, "- - : - -")
                            }
                        }
                        // The first page, so its left arrow is grey and gets no click target,
                        // while its right arrow moves to page 1.
                        0 -> {
                            views.setTextViewText(R.id.inLogName, "Check In")
                            views.setTextViewText(R.id.outLogName, "Check Out")

                            views.setOnClickPendingIntent(
                                R.id.inLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.CHECK_IN.toString()
                                )
                            )
                            views.setOnClickPendingIntent(
                                R.id.outLayout,
                                createBroadcastPendingIntent(
                                    context,
                                    LogType.CHECK_OUT.toString()
                                )
                            )

                            // The grey left arrow marks that there is no earlier page.
                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_left_grey_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetLeftArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )

                            GlideApp
                                .with(context.applicationContext)
                                .asBitmap()
                                .load(R.drawable.ic_keyboard_arrow_right_white_24dp)
                                .into(
                                    AppWidgetTarget(
                                        context,
                                        R.id.widgetRightArrowIcon,
                                        views,
                                        appWidgetId
                                    )
                                )
                            views.setOnClickPendingIntent(
                                R.id.widgetRightArrowIcon,
                                createBroadcastPendingIntent(context, "next")
                            )

                            // Find checkIn and checkOut time for today clocking
                            var checkInClocking: Clocking? = null
                            if (todayClocking != null) {
                                // Shows the latest check-in of the day, found with findLast.
                                checkInClocking = todayClocking.findLast {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.CHECK_IN]
                                }
                            }
                            var checkOutClocking: Clocking? = null
                            if (todayClocking != null) {
                                // Shows the earliest check-out of the day, found with find.
                                checkOutClocking = todayClocking.find {
                                    it.logTypeNo == FeatureConfig.logTypeCodes[LogType.CHECK_OUT]
                                }
                            }

                            // When there is no entry, the dashed placeholder stands in the time
                            // slot.
                            if (checkInClocking != null) {
                                views.setTextViewText(
                                    R.id.inTime,
                                    checkInClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                views.setTextViewText(R.id.inTime, "- - : - -")
                            }
                            if (checkOutClocking != null) {
                                views.setTextViewText(
                                    R.id.outTime,
                                    checkOutClocking.logDate!!
                                        .split(" ")[1]
                                        .substring(0..4)
                                )
                            } else {
                                views.setTextViewText(R.id.outTime, "- - : - -")
                            }
                        }
                    }
                }
                else -> {}
            }

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Redraws each requested widget from the shared state, so a system update does not change the
     * flow by itself. The reset happens in onReceive before this state is read.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    // Receives the result of a widget clocking job
    override fun onResult(resultCode: Int, resultData: Bundle) {
        // Cleared first, so the redraw below hides the spinner whether the job failed or
        // succeeded.
        loading = false
        // A message means the flow ends: it is shown as a toast and the flow is reset to the menu.
        // If a bundle carried both keys, the success branch below runs afterwards and wins.
        if (resultData.get("message") != null) {
            Toast.makeText(appContext, resultData.getString("message"), Toast.LENGTH_SHORT).show()
            widgetState = WidgetState.MAIN_MENU
            pendingLogType = null
            ClockingWidget.pendingResult = null
        }
        // On success the result is kept and the widget moves to the branch question. From Android
        // O on, a service started from the background must be started with startForegroundService.
        if (resultData.get("success") != null) {
            ClockingWidget.pendingResult = resultData
            widgetState = WidgetState.CHECK_BRANCH
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                appContext?.startForegroundService(Intent(appContext, WidgetTimerService::class.java))
            else
                appContext?.startService(Intent(appContext, WidgetTimerService::class.java))
        }
        // Redraws every placed widget so they all show the new state. Nothing is redrawn if
        // appContext was never set.
        appContext?.let {
            val appWidgetManager = AppWidgetManager.getInstance(it)
            val widgetComponent = ComponentName(it.packageName, ClockingWidget::class.java.name)
            val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
            for (widgetId in widgetIds) {
                updateWidget(context = it, appWidgetManager = appWidgetManager, appWidgetId = widgetId)
            }
        }
    }

    /**
     * Nothing is cleared when the last widget is removed, so the companion state stays as it was.
     */
    override fun onDisabled(context: Context) {}

    override fun onEnabled(context: Context) {}

    /**
     * Keeps the first context it is given and creates the receiver only once. Handler() binds to
     * the calling thread's looper, which is the main thread for broadcasts, so results arrive
     * there.
     */
    fun initContentObserver(context: Context?) {
        if (null == appContext) {
            appContext = context
        }
        // Init broadcast result callback
        if (null == contentObserver) {
            contentObserver = ResultCallbackReceiver(Handler())
            contentObserver?.listener = this
        }
    }

    /**
     * super dispatches the standard widget broadcasts to onUpdate and the other hooks. The custom
     * actions then go through the state checks below, and every path ends with a redraw of all
     * widgets.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // If update widget
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent?.action) {
            pendingLogType = null
            ClockingWidget.pendingResult = null
            loading = false
            widgetState = WidgetState.MAIN_MENU
        }

        // Each action has effect only in its matching state. For example, a stale CLOCK tap that
        // arrives while in MAIN_MENU changes nothing apart from the redraw.
        when (widgetState) {
            WidgetState.MAIN_MENU -> {
                if (intent?.action == LogType.CHECK_IN.toString() ||
                    intent?.action == LogType.BREAK_OUT.toString() ||
                    intent?.action == LogType.BREAK_IN.toString() ||
                    intent?.action == LogType.CHECK_OUT.toString() ||
                    intent?.action == LogType.OVERTIME_IN.toString() ||
                    intent?.action == LogType.OVERTIME_OUT.toString()
                ) {
                    // The check above limits the action to the six LogType names, so valueOf
                    // always finds a matching constant.
                    pendingLogType = LogType.valueOf(intent.action!!)
                    widgetState = WidgetState.CONFIRMATION
                }
            }
            WidgetState.CONFIRMATION -> {
                if (intent?.action == WidgetState.CHECK_BRANCH.toString()) {
                    // Check branch and ask confirmation for clocking
                    if (null != pendingLogType) {
                        // Init hidden result receiver
                        initContentObserver(context)

                        // Set before the redraw at the end of onReceive, so the spinner appears at
                        // once and stays until onResult clears it.
                        loading = true
                        // The first run is passed no earlier result. Its reply decides whether the
                        // user is inside an allowed branch.
                        WidgetJobIntentService.start(
                            context!!,
                            intent,
                            pendingLogType!!,
                            contentObserver!!
                        )
                    }
                }
                // Cancelling at the confirmation step drops only the log type, since no job result
                // exists yet.
                if (intent?.action == WidgetState.MAIN_MENU.toString()) {
                    pendingLogType = null
                    widgetState = WidgetState.MAIN_MENU
                }
            }
            WidgetState.CHECK_BRANCH -> {
                if (intent?.action == WidgetState.CLOCK.toString()) {
                    // Do clocking
                    if (null != pendingLogType) {
                        // Init hidden result receiver
                        initContentObserver(context)

                        loading = true
                        // The second run receives the branch result from the first run so the job
                        // can complete the clocking.
                        WidgetJobIntentService.start(
                            context!!,
                            intent,
                            pendingLogType!!,
                            contentObserver!!,
                            ClockingWidget.pendingResult
                        )
                    }
                }
                // This leaves CHECK_BRANCH, so a later tap starts again from the main menu.
                if (intent?.action == WidgetState.MAIN_MENU.toString()) {
                    pendingLogType = null
                    // The branch result is dropped only on this answer: every placed widget and
                    // each redraw draws from it until then.
                    ClockingWidget.pendingResult = null
                    widgetState = WidgetState.MAIN_MENU
                }
            }
            else -> {}
        }
        // Paging runs in any state but only changes what the main menu shows. The bounds keep
        // pageIndex within 0..2, so a "next" on page 2 is ignored.
        if (intent?.action == "next" && pageIndex < 2) {
            pageIndex++
        }
        if (intent?.action == "prev" && pageIndex > 0) {
            pageIndex--
        }
        // Redraws every placed instance, because they all share the companion state.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetComponent = ComponentName(context!!.packageName, ClockingWidget::class.java.name)
        val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent)
        for (widgetId in widgetIds) {
            updateWidget(context = context, appWidgetManager = appWidgetManager, appWidgetId = widgetId)
        }
    }
}
