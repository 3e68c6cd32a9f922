/*
 * Logs failed HTTP responses from the location library as trip actions, with their status and
 * response text.
 */
package app.trip

import com.dorbefen.locationmanager.adapter.callback.TSHttpResponseCallback
import com.dorbefen.locationmanager.http.HttpResponse

class HttpResponseCallback(val fragment: TripFragment): TSHttpResponseCallback {
    override fun onHttpResponse(response: HttpResponse) {
        // Successful responses are ignored, so only failures reach the log.
        if(!response.isSuccess){
            fragment.tripViewModel.sendAction("Trip ID ${fragment.tripViewModel.trip.value?.tripID} Geolocation onHttp getStatus: ${response.status}, getResponseText: ${response.responseText}")
        }
    }
}
