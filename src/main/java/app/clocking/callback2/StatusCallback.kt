/*
 * Checks the device status before the widget clocks. Any error other than "0", a null body
 * included, asks the user to log in again. A non-null message is shown and stops the flow. Only
 * after both checks does it either submit clocking, when WidgetJobIntentService.intentExtras is
 * set, or request a location fix first.
 */
package app.clocking.callback2

import co.evnero.bossemployee.data.response.StatusResponse
import co.evnero.bossemployee.module.widget.WidgetJobIntentService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatusCallback(val service: WidgetJobIntentService) : Callback<StatusResponse> {

    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
        service.sendMessage(t.localizedMessage ?: "")
    }

    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
        try {
            val data = response.body()

            if (data?.error != "0") {
                service.sendMessage("Device was released. Please relogin.")
                return
            }

            if (data.message != null) {
                service.sendMessage(data.message!!)
                return
            }

            if (WidgetJobIntentService.intentExtras != null) {
                WidgetJobIntentService.submitClocking(service)
            } else {
                WidgetJobIntentService.requestLocation(service)
            }
        } catch (e: Exception) {
            service.sendMessage(e.localizedMessage ?: "")
        }
    }
}
