/*
 * Handles the clocking response for the widget. On error "0" it stores the returned
 * widgetClockingLog through the service's repository and then sends the success text. Any other
 * error, a null body or a thrown exception becomes a message instead.
 */
package app.clocking.callback2

import co.evnero.bossemployee.data.response.ClockResponse
import co.evnero.bossemployee.module.widget.WidgetJobIntentService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ClockCallback(val service: WidgetJobIntentService) : Callback<ClockResponse> {

    override fun onFailure(call: Call<ClockResponse>, t: Throwable) {
        service.sendMessage(t.localizedMessage ?: "")
    }

    override fun onResponse(call: Call<ClockResponse>, response: Response<ClockResponse>) {
        try {
            val data = response.body()

            if (data?.error != "0") {
                service.sendMessage(data?.error!!)
                return
            }

            service.repository.setTodayClocking(
                data.data.widgetClockingLog
            )

            service.sendMessage(data.success!!)
        } catch (e: Exception) {
            service.sendMessage(e.localizedMessage ?: "")
        }
    }
}
