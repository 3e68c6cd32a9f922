/*
 * Handles the branch check response for the widget's clocking flow. A failed call, a "false"
 * branch number, a non-"0" error or any exception ends in a message through service.sendMessage.
 * Only a clean response reaches WidgetJobIntentService.sendResult, together with the position and
 * offset captured at construction.
 */
package app.clocking.callback2

import co.evnero.bossemployee.data.response.CheckBranch
import co.evnero.bossemployee.module.widget.WidgetJobIntentService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckBranchCallback(val service: WidgetJobIntentService, val latitude: Double, val longitude: Double, val timezoneOffset: Double) : Callback<CheckBranch> {

    override fun onFailure(call: Call<CheckBranch>, t: Throwable) {
        service.sendMessage(t.localizedMessage ?: "")
    }

    override fun onResponse(call: Call<CheckBranch>, response: Response<CheckBranch>) {
        try {
            val data = response.body()

            // This is checked before the error field, so a "false" branch number gives this fixed
            // text whatever the error says.
            if (data?.branchNo == "false") {
                service.sendMessage("You are currently not in any branch.")
                return
            }

            // A null body also lands here, since null is not "0". The !! then throws, and the
            // catch sends that exception's message.
            if (data?.error != "0") {
                service.sendMessage(data?.error!!)
                return
            }

            WidgetJobIntentService.sendResult(
                service,
                data.branchName!!,
                data.branchNo!!,
                data.time!!,
                latitude.toString(),
                longitude.toString(),
                timezoneOffset.toString()
            )
        } catch (e: Exception) {
            service.sendMessage(e.localizedMessage ?: "")
        }
    }
}
