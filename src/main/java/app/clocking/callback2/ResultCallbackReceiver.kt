/*
 * ResultReceiver that forwards each result code and Bundle to an optional listener, on the thread
 * of the Handler it was built with. Results that arrive while no listener is set are dropped.
 */
package app.clocking.callback2

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class ResultCallbackReceiver(handler: Handler) : ResultReceiver(handler) {

    var listener: ResultListener? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        if (listener != null) {
            listener?.onResult(resultCode, resultData)
        }
    }

    interface ResultListener {
        fun onResult(resultCode: Int, resultData: Bundle)
    }
}
