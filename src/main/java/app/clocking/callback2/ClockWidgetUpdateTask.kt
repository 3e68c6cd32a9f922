/*
 * Timer task that asks ClockingWidget to refresh by broadcasting an explicit
 * ACTION_APPWIDGET_UPDATE intent, then stops the WidgetTimerService it was given.
 */
package app.clocking.callback2

import android.appwidget.AppWidgetManager
import android.content.Intent
import co.evnero.bossemployee.module.widget.ClockingWidget
import co.evnero.bossemployee.module.widget.WidgetTimerService
import java.util.TimerTask

class ClockWidgetUpdateTask(val service: WidgetTimerService) : TimerTask() {
    override fun run() {
        val widgetUpdateIntent = Intent(service.applicationContext, ClockingWidget::class.java)
        widgetUpdateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        service.sendBroadcast(widgetUpdateIntent)
        service.stopSelf()
    }
}
