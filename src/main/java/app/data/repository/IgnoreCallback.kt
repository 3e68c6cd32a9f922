package app.data.repository

import co.evnero.bossemployee.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Callback that discards both the response and any failure. */
class IgnoreCallback : Callback<StatusResponse> {
    override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {}

    /**
     * Failures are neither logged nor rethrown, so an error on such a call leaves no trace.
     */
    override fun onFailure(call: Call<StatusResponse>, t: Throwable) {}
}
